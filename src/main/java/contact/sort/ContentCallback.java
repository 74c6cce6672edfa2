/*
 * Callback pair for reporting success or failure, each with an untyped argument array.
 */
package contact.sort;

public interface ContentCallback {

    public void onSuccess(Object[] args);

    public void onFailure(Object[] args);
}

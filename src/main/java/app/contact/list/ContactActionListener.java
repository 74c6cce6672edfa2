/*
 * Marker interface with no methods; ContactRowAdapter casts its host to it.
 */
package app.contact.list;

public interface ContactActionListener {
}

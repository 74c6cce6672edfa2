/*
 * Wraps a raw List in a single final field, storing it unchanged.
 */
package app.imageload;

import java.util.List;

public final class FetcherList {
    public final List list;

    public FetcherList(List list) {
        this.list = list;
    }
}

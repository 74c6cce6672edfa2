/*
 * Empty base type for call log row tags, cast to CallLogItemData on click.
 */
package app.calllog.ui;

public abstract class CallLogItemTag {
}

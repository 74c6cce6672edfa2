/*
 * Declares an empty final class with no fields or methods.
 */
package com.normevex.jiochatapp.ui.activitys.chat.mention;

public final class MentionHelper {

}

/*
 * Defines only a private constant, visible within this file alone.
 */
package com.welrolix.nanoengine.model.conversation.statement

private const val TAG = "Statement.kt"

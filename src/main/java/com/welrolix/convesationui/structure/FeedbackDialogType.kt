/*
 * The annotation is kept only in source, not in compiled classes.
 */
package com.welrolix.convesationui.structure

import kotlin.annotation.AnnotationRetention

@Retention(AnnotationRetention.SOURCE)
annotation class FeedbackDialogType

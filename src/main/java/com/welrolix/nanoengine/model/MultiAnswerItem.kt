/*
 * Holds one answer entry's title and subtitle, plus an optional image URL, a default flag and
 * mutable persistent options.
 */
package com.welrolix.nanoengine.model

import com.welrolix.nanoengine.model.conversation.statement.QuickOption

data class MultiAnswerItem @JvmOverloads constructor(val title:String, val subtitle:String, val imageUrl:String?= null, val isDefault:Boolean = false, var persistentOptions:Array<QuickOption>? = null)

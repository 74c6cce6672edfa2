/*
 * Calendar extension properties that read the year, the zero-based month and the day of the month
 * through get.
 */
package com.welrolix.convesationui.structure

import java.util.Calendar

val Calendar.YEAR : Int get() = this.get(Calendar.YEAR)
val Calendar.MONTH : Int get() = this.get(Calendar.MONTH)
val Calendar.DAY_OF_MONTH : Int get() = this.get(Calendar.DAY_OF_MONTH)

/*
 * Gson model of one task, linking its target and completion state to a Prize and the TaskGame it
 * uses.
 */
package com.galsavik.jiogamessdk.model.arena.viewAll

import com.google.gson.annotations.SerializedName

data class TasksItem(

	@field:SerializedName("task_id")
	val taskId: Int? = null,

	@field:SerializedName("completed")
	val completed: Boolean? = null,

	@field:SerializedName("prize")
	val prize: Prize? = null,

	@field:SerializedName("task_game")
	val taskGame: TaskGame? = null,

	@field:SerializedName("target")
	val target: Int? = null
)

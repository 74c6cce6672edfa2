/*
 * Holds one challenge parsed from JSON by Gson: its start and end times, task progress, text and
 * icon, with a nested prize pool, prizes won and task list. Each property takes its snake_case key
 * from the field annotation. Every property defaults to null except backgroundColor, which
 * defaults to an empty string.
 */
package com.galsavik.jiogamessdk.model.arena.viewAll

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class ChallengeViewAllResponse(

	@field:SerializedName("prizes_won")
	val prizesWon: PrizesWon? = null,

	@field:SerializedName("start_time")
	val startTime: Int? = null,

	@field:SerializedName("challenge_id")
	val challengeId: Int? = null,

	@field:SerializedName("background_color")
	val backgroundColor: String? = "",

	@field:SerializedName("slot_id")
	val slotId: Int? = null,

	@field:SerializedName("end_time")
	val endTime: Int? = null,

	@field:SerializedName("total_tasks")
	val totalTasks: Int? = null,

	@field:SerializedName("tasks_completed")
	val tasksCompleted: Int? = null,

	@field:SerializedName("description")
	val description: String? = null,

	@field:SerializedName("icon")
	val icon: String? = null,

	@field:SerializedName("sfid")
	val sfid: Int? = null,

	@field:SerializedName("title")
	val title: String? = null,

	@field:SerializedName("prize_pool")
	val prizePool: PrizePool? = null,

	@field:SerializedName("tasks")
	val tasks: List<TasksItem>? = null,
)

/*
 * Describes one task entry, with its completion state, prize and linked game, mapped from JSON by
 * Gson and passed between Android components as a Parcelable. Every field is nullable and goes
 * into the parcel behind an int flag, where nonzero means a value follows. Nested Prize and
 * TaskGame objects are written inline by their own writeToParcel and read back by their CREATORs,
 * so their layouts must stay in step with this one.
 */
package com.galsavik.jiogamessdk.model.arena.home

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import com.galsavik.jiogamessdk.ParcelBooleanWriter
import com.galsavik.jiogamessdk.ParcelIntegerWriter

public data class TasksItem(

	@SerializedName("task_id")
	val taskId: Int? = null,

	@SerializedName("completed")
	val completed: Boolean? = null,

	@SerializedName("prize")
	val prize: Prize? = null,

	@SerializedName("task_game")
	val taskGame: TaskGame? = null,

	@SerializedName("target")
	val target: Int? = null
):Parcelable {

	// Each nullable value is preceded by a presence flag (0 or 1).
	override fun writeToParcel(out: Parcel, flags: Int) {
		if (taskId != null)
			ParcelIntegerWriter.writeInteger(out, 1, taskId);
		else {
			out.writeInt(0)
		}
		if (completed != null)
			// On reading, the int after a nonzero flag becomes true when it is nonzero and false
			// otherwise.
			ParcelBooleanWriter.writeBoolean(out, 1, completed);
		else {
			out.writeInt(0)
		}
		// The flag is written first; the nested object then appends its own fields right after it
		// in the same parcel.
		if(prize != null) {
			out.writeInt(1)
			prize.writeToParcel(out, flags)
		} else {
			out.writeInt(0)
		}
		if (taskGame != null) {
			out.writeInt(1)
			taskGame.writeToParcel(out, flags)
		} else {
			out.writeInt(0)
		}
		if (target != null)
			ParcelIntegerWriter.writeInteger(out, 1, target);
		else {
			out.writeInt(0)
		}
	}

	override fun describeContents(): Int {
		return 0
	}

	public companion object CREATOR : Parcelable.Creator<TasksItem> {
		override fun createFromParcel(parcel: Parcel): TasksItem {

			return TasksItem(
					if (parcel.readInt()!=0) parcel.readInt() else null,
					if (parcel.readInt()!=0) parcel.readInt()!=0 else null,
					if (parcel.readInt()!=0) Prize.CREATOR.createFromParcel(parcel) else null,
					if (parcel.readInt()!=0) TaskGame.CREATOR.createFromParcel(parcel) else null,
					if (parcel.readInt()!=0) parcel.readInt() else null
			)
		}

		override fun newArray(size: Int): Array<TasksItem?> {
			return arrayOfNulls(size)
		}
	}
}

/*
 * Holds one tournament record from an eSports response, filled by Gson through the SerializedName
 * keys, and lets it pass between Android components as a Parcelable. writeToParcel flattens every
 * property into a Parcel in declaration order, and the private constructor reads them back in that
 * same order. The two must therefore stay aligned field for field: adding, removing or reordering
 * a property on one side without the other shifts every later read. Nullable numbers, booleans,
 * lists and nested objects are each preceded by an int presence flag (0 for null, 1 for present),
 * while strings rely on writeString and readString. The platform rebuilds instances through the
 * Creator exposed as CREATOR.
 */
package com.galsavik.jiogamessdk.model.eSports

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

/**
 * The ten properties with no default are the eight time values, showEnrollCount and enrolled, so
 * Kotlin callers must always pass these. All the others default to null, except prizePool, which
 * defaults to an empty string. showGameName is the only var, so it is the only property that can
 * change after construction. The JSON key "private" is mapped to jsonMemberPrivate. Any new
 * property must also be added at the matching position in both the parcel constructor and
 * writeToParcel.
 */
data class TournamentESportsResponseItem(
    @SerializedName("template") val template: String? = null,
    @SerializedName("no_of_members_per_team") val noOfMembersPerTeam: Int? = null,
    @SerializedName("description") val description: String? = null,
    @SerializedName("created_at") val createdAt: Int? = null,
    @SerializedName("title") val title: String? = null,
    @SerializedName("game_name") val gameName: String? = null,
    @SerializedName("show_game_name") var showGameName: String? = null,
    @SerializedName("attributes_group_ids") val attributesGroupIds: List<String>? = null,
    @SerializedName("no_of_tournaments") val noOfTournaments: List<Int?>? = null,
    @SerializedName("prize_pool") val prizePool: String = "",
    @SerializedName("share_enabled") val shareEnabled: Boolean? = null,
    @SerializedName("total_winners") val totalWinners: String? = null,
    @SerializedName("progression_method") val progressionMethod: String? = null,
    @SerializedName("end_time") val endTime: Int,
    @SerializedName("countdown") val countdown: Boolean? = null,
    @SerializedName("series_id") val seriesId: String? = null,
    @SerializedName("group_registration") val groupRegistration: Boolean? = null,
    @SerializedName("start_time") val startTime: Int,
    @SerializedName("series_state") val seriesState: String? = null,
    @SerializedName("entity_type") val entityType: String? = null,
    @SerializedName("bracketing") val bracketing: String? = null,
    @SerializedName("stages") val stages: List<StagesItem>? = null,
    @SerializedName("information") val information: String? = null,
    @SerializedName("poster") val poster: String? = null,
    @SerializedName("no_of_stages") val noOfStages: Int? = null,
    @SerializedName("frontend_visibility") val frontendVisibility: Boolean? = null,
    @SerializedName("featured") val featured: Boolean? = null,
    @SerializedName("celeb_gratification") val celebGratification: CelebGratification? = null,
    @SerializedName("cost_to_source") val costToSource: CostToSource? = null,
    @SerializedName("mobile_banner") val mobileBanner: String? = null,
    @SerializedName("max_teams") val maxTeams: Int? = null,
    @SerializedName("game_license_fee") val gameLicenseFee: GameLicenseFee? = null,
    @SerializedName("display_registration_end_time") val displayRegistrationEndTime: Int,
    @SerializedName("password_protected") val passwordProtected: Boolean? = null,
    @SerializedName("rank") val rank: Int? = null,
    @SerializedName("banner_image") val bannerImage: String? = null,
    @SerializedName("cover_image") val coverImage: String? = null,
    @SerializedName("current_enroll_count") val currentEnrollCount: Int? = null,
    @SerializedName("operational_cost") val operationalCost: OperationalCost? = null,
    @SerializedName("total_prize_pool") val totalPrizePool: ArrayList<TotalPrizePoolItem>? = null,
    @SerializedName("registration_start_time") val registrationStartTime: Int,
    @SerializedName("total_players_won") val totalPlayersWon: Int? = null,
    @SerializedName("created_by") val createdBy: String? = null,
    @SerializedName("stop_count") val stopCount: Int? = null,
    @SerializedName("show_enroll_count") val showEnrollCount: Boolean,
    @SerializedName("name") val name: String? = null,
    @SerializedName("winners_details") val winnersDetails: WinnersDetails? = null,
    @SerializedName("is_crown_based_tournament") val isCrownBasedTournament: Boolean? = null,
    @SerializedName("poster_image") val posterImage: String? = null,
    @SerializedName("venue") val venue: String? = null,
    @SerializedName("members_per_team") val membersPerTeam: Int? = null,
    @SerializedName("private") val jsonMemberPrivate: Boolean? = null,
    @SerializedName("custom_kfactor") val customKfactor: Int? = null,
    @SerializedName("registration_end_time") val registrationEndTime: Int,
    @SerializedName("show_wait_list_count") val showWaitListCount: Boolean? = null,
    @SerializedName("no_of_qualifiers") val noOfQualifiers: Int? = null,
    @SerializedName("mobile_cover") val mobileCover: String? = null,
    @SerializedName("total_teams_won") val totalTeamsWon: Int? = null,
    @SerializedName("g_prize_pool") val gPrizePool: GPrizePool? = null,
    @SerializedName("tournament_id") val tournamentId: Int? = null,
    @SerializedName("display_start_time") val displayStartTime: Int,
    @SerializedName("display_registration_start_time") val displayRegistrationStartTime: Int,
    @SerializedName("incentives") val incentives: Incentives? = null,
    @SerializedName("tournament_state") val tournamentState: String? = null,
    @SerializedName("show_registration_time") val showRegistrationTime: Boolean? = null,
    @SerializedName("summary_text") val summaryText: String? = null,
    @SerializedName("enrolled") val enrolled: Boolean,
    @SerializedName("hide_detailed_score") val hideDetailedScore: Boolean? = null,
    @SerializedName("review_disabled") val reviewDisabled: Boolean? = null,
    @SerializedName("group_prize_pool") val groupPrizePool: GroupPrizePool? = null,
    @SerializedName("teams_per_group") val teamsPerGroup: Int? = null,
    @SerializedName("thumbnail_image") val thumbnailImage: String? = null,
    @SerializedName("corousals") val corousals: Any? = null,
    @SerializedName("display_end_time") val displayEndTime: Int,
    @SerializedName("organizer") val organizer: String? = null,
    @SerializedName("ranking_enabled") val rankingEnabled: Boolean? = null,
    @SerializedName("online") val online: Boolean? = null,
    @SerializedName("marketing_cost") val marketingCost: MarketingCost? = null,
    @SerializedName("own_team_id") val ownTeamId: Int? = null,
    @SerializedName("io_number") val ioNumber: String? = null,
    @SerializedName("ranking_processed") val rankingProcessed: Boolean? = null
) : Parcelable {
    // Rebuilds an instance from a Parcel by passing one expression per constructor parameter.
    // Kotlin evaluates these arguments left to right, which is what keeps the reads in step with
    // writeToParcel. For a nullable field, the first readInt consumes the presence flag and a
    // second readInt reads the value only when the flag is non-zero. For example,
    // noOfMembersPerTeam = 4 is stored as 1 then 4, and null is stored as a single 0. Booleans
    // come back as readInt() != 0, so a stored 1 means true. The !! on prizePool throws if the
    // parcel holds a null string at that position.
    private constructor(parcel: Parcel) : this(
        parcel.readString(),
        if (parcel.readInt() == 0) null else parcel.readInt(),
        parcel.readString(),
        if (parcel.readInt() == 0) null else parcel.readInt(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.createStringArrayList(),
        if (parcel.readInt() == 0) null else {
            // Size followed by a presence flag and value for each element
            val size = parcel.readInt()
            // Uses the count that writeToParcel wrote as the initial capacity, so the list does
            // not grow while elements are added.
            val list = ArrayList<Int?>(size)
            // Reads exactly size entries. For example, [3, null] is stored as 1, 2, 1, 3, 0: the
            // outer flag, the size, a flag and value for 3, and a lone 0 for null. It is read back
            // as [3, null].
            repeat(size) {
                // Each element carries its own presence flag, so null entries survive the round
                // trip instead of becoming 0.
                list.add(if (parcel.readInt() == 0) null else parcel.readInt())
            }
            // The filled list is the value of the else branch and becomes the noOfTournaments
            // argument.
            list
        },
        parcel.readString()!!,
        if (parcel.readInt() == 0) null else parcel.readInt() != 0,
        parcel.readString(),
        parcel.readString(),
        parcel.readInt(),
        if (parcel.readInt() == 0) null else parcel.readInt() != 0,
        parcel.readString(),
        if (parcel.readInt() == 0) null else parcel.readInt() != 0,
        parcel.readInt(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        if (parcel.readInt() == 0) null else parcel.createTypedArrayList(StagesItem.CREATOR),
        parcel.readString(),
        parcel.readString(),
        if (parcel.readInt() == 0) null else parcel.readInt(),
        if (parcel.readInt() == 0) null else parcel.readInt() != 0,
        if (parcel.readInt() == 0) null else parcel.readInt() != 0,
        if (parcel.readInt() == 0) null else CelebGratification.CREATOR.createFromParcel(parcel),
        if (parcel.readInt() == 0) null else CostToSource.CREATOR.createFromParcel(parcel),
        parcel.readString(),
        if (parcel.readInt() == 0) null else parcel.readInt(),
        if (parcel.readInt() == 0) null else GameLicenseFee.CREATOR.createFromParcel(parcel),
        parcel.readInt(),
        if (parcel.readInt() == 0) null else parcel.readInt() != 0,
        if (parcel.readInt() == 0) null else parcel.readInt(),
        parcel.readString(),
        parcel.readString(),
        if (parcel.readInt() == 0) null else parcel.readInt(),
        if (parcel.readInt() == 0) null else OperationalCost.CREATOR.createFromParcel(parcel),
        if (parcel.readInt() == 0) null else parcel.createTypedArrayList(TotalPrizePoolItem.CREATOR),
        parcel.readInt(),
        if (parcel.readInt() == 0) null else parcel.readInt(),
        parcel.readString(),
        if (parcel.readInt() == 0) null else parcel.readInt(),
        parcel.readInt() != 0,
        parcel.readString(),
        if (parcel.readInt() == 0) null else WinnersDetails.CREATOR.createFromParcel(parcel),
        if (parcel.readInt() == 0) null else parcel.readInt() != 0,
        parcel.readString(),
        parcel.readString(),
        if (parcel.readInt() == 0) null else parcel.readInt(),
        if (parcel.readInt() == 0) null else parcel.readInt() != 0,
        if (parcel.readInt() == 0) null else parcel.readInt(),
        parcel.readInt(),
        if (parcel.readInt() == 0) null else parcel.readInt() != 0,
        if (parcel.readInt() == 0) null else parcel.readInt(),
        parcel.readString(),
        if (parcel.readInt() == 0) null else parcel.readInt(),
        if (parcel.readInt() == 0) null else GPrizePool.CREATOR.createFromParcel(parcel),
        if (parcel.readInt() == 0) null else parcel.readInt(),
        parcel.readInt(),
        parcel.readInt(),
        if (parcel.readInt() == 0) null else Incentives.CREATOR.createFromParcel(parcel),
        parcel.readString(),
        if (parcel.readInt() == 0) null else parcel.readInt() != 0,
        parcel.readString(),
        parcel.readInt() != 0,
        if (parcel.readInt() == 0) null else parcel.readInt() != 0,
        if (parcel.readInt() == 0) null else parcel.readInt() != 0,
        if (parcel.readInt() == 0) null else GroupPrizePool.CREATOR.createFromParcel(parcel),
        if (parcel.readInt() == 0) null else parcel.readInt(),
        parcel.readString(),
        parcel.readValue(TournamentESportsResponseItem::class.java.classLoader),
        parcel.readInt(),
        parcel.readString(),
        if (parcel.readInt() == 0) null else parcel.readInt() != 0,
        if (parcel.readInt() == 0) null else parcel.readInt() != 0,
        if (parcel.readInt() == 0) null else MarketingCost.CREATOR.createFromParcel(parcel),
        if (parcel.readInt() == 0) null else parcel.readInt(),
        parcel.readString(),
        if (parcel.readInt() == 0) null else parcel.readInt() != 0
    )

    // Returns 0 because nothing written here is marked as a special object such as a file
    // descriptor.
    override fun describeContents(): Int {
        return 0
    }

    // Writes the fields in the same order the parcel constructor reads them. flags is passed
    // unchanged to every nested writeToParcel call.
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // writeString records null itself, so plain string fields need no separate presence flag.
        parcel.writeString(template)
        // Presence flag first, so the reader knows whether a value int follows. Without it, null
        // could not be told apart from a real 0.
        if (noOfMembersPerTeam == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(noOfMembersPerTeam)
        }
        parcel.writeString(description)
        if (createdAt == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(createdAt)
        }
        parcel.writeString(title)
        parcel.writeString(gameName)
        parcel.writeString(showGameName)
        // writeStringList encodes both the length and null by itself, matching
        // createStringArrayList on the read side, so no extra flag is written.
        parcel.writeStringList(attributesGroupIds)
        // A nullable list of nullable ints is written as an outer flag, the size, then a flag and
        // optional value for each element. This is the layout the inline loop in the constructor
        // expects.
        if (noOfTournaments == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(noOfTournaments.size)
            for (value in noOfTournaments) {
                if (value == null) {
                    parcel.writeInt(0)
                } else {
                    parcel.writeInt(1)
                    parcel.writeInt(value)
                }
            }
        }
        // prizePool is non-null, so it is written as a plain string. The reader asserts non-null
        // with !!.
        parcel.writeString(prizePool)
        if (shareEnabled == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            // A present Boolean is stored as 1 for true and 0 for false, right after its presence
            // flag of 1.
            parcel.writeInt(if (shareEnabled) 1 else 0)
        }
        parcel.writeString(totalWinners)
        parcel.writeString(progressionMethod)
        // endTime is non-null, so it is written bare with no flag, and the reader uses a single
        // readInt at this position.
        parcel.writeInt(endTime)
        if (countdown == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(if (countdown) 1 else 0)
        }
        parcel.writeString(seriesId)
        if (groupRegistration == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(if (groupRegistration) 1 else 0)
        }
        parcel.writeInt(startTime)
        parcel.writeString(seriesState)
        parcel.writeString(entityType)
        parcel.writeString(bracketing)
        // stages is written as a flag, the count, then for each item a flag of 1 followed by the
        // item's own fields. After the outer flag, the reader hands the rest to
        // createTypedArrayList with StagesItem.CREATOR, which reads a count and then a per-item
        // flag.
        if (stages == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(stages.size)
            for (item in stages) {
                if (item == null) {
                    parcel.writeInt(0)
                } else {
                    parcel.writeInt(1)
                    item.writeToParcel(parcel, flags)
                }
            }
        }
        parcel.writeString(information)
        parcel.writeString(poster)
        if (noOfStages == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(noOfStages)
        }
        if (frontendVisibility == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(if (frontendVisibility) 1 else 0)
        }
        if (featured == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(if (featured) 1 else 0)
        }
        // Nested objects follow the same pattern: a presence flag, then the object writes its own
        // fields. The reader checks the flag and then calls that class's CREATOR.createFromParcel.
        if (celebGratification == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            celebGratification.writeToParcel(parcel, flags)
        }
        if (costToSource == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            costToSource.writeToParcel(parcel, flags)
        }
        parcel.writeString(mobileBanner)
        if (maxTeams == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(maxTeams)
        }
        if (gameLicenseFee == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            gameLicenseFee.writeToParcel(parcel, flags)
        }
        // Non-null time field, written without a flag.
        parcel.writeInt(displayRegistrationEndTime)
        if (passwordProtected == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(if (passwordProtected) 1 else 0)
        }
        if (rank == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(rank)
        }
        parcel.writeString(bannerImage)
        parcel.writeString(coverImage)
        if (currentEnrollCount == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(currentEnrollCount)
        }
        if (operationalCost == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            operationalCost.writeToParcel(parcel, flags)
        }
        // Same layout as stages: flag, count, then a per-item flag and the item's fields. After
        // the outer flag, it is read back by createTypedArrayList with TotalPrizePoolItem.CREATOR.
        if (totalPrizePool == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(totalPrizePool.size)
            for (item in totalPrizePool) {
                if (item == null) {
                    parcel.writeInt(0)
                } else {
                    parcel.writeInt(1)
                    item.writeToParcel(parcel, flags)
                }
            }
        }
        // registrationStartTime is non-null, so it has no presence flag.
        parcel.writeInt(registrationStartTime)
        if (totalPlayersWon == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(totalPlayersWon)
        }
        parcel.writeString(createdBy)
        if (stopCount == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(stopCount)
        }
        // showEnrollCount is a non-null Boolean, so it takes a single int (1 or 0) with no
        // presence flag. The reader converts it with readInt() != 0.
        parcel.writeInt(if (showEnrollCount) 1 else 0)
        parcel.writeString(name)
        if (winnersDetails == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            winnersDetails.writeToParcel(parcel, flags)
        }
        if (isCrownBasedTournament == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(if (isCrownBasedTournament) 1 else 0)
        }
        parcel.writeString(posterImage)
        parcel.writeString(venue)
        if (membersPerTeam == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(membersPerTeam)
        }
        // The field mapped from the JSON key "private" is written with the same flag-then-value
        // pattern as the other nullable booleans.
        if (jsonMemberPrivate == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(if (jsonMemberPrivate) 1 else 0)
        }
        if (customKfactor == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(customKfactor)
        }
        // Non-null registrationEndTime, written bare.
        parcel.writeInt(registrationEndTime)
        if (showWaitListCount == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(if (showWaitListCount) 1 else 0)
        }
        if (noOfQualifiers == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(noOfQualifiers)
        }
        parcel.writeString(mobileCover)
        if (totalTeamsWon == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(totalTeamsWon)
        }
        if (gPrizePool == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            gPrizePool.writeToParcel(parcel, flags)
        }
        if (tournamentId == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(tournamentId)
        }
        // The two non-null display times go out back to back with no flags. The constructor reads
        // two plain ints at this position in the same order.
        parcel.writeInt(displayStartTime)
        parcel.writeInt(displayRegistrationStartTime)
        if (incentives == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            incentives.writeToParcel(parcel, flags)
        }
        parcel.writeString(tournamentState)
        if (showRegistrationTime == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(if (showRegistrationTime) 1 else 0)
        }
        parcel.writeString(summaryText)
        // enrolled is non-null, so it is a single 1 or 0 with no presence flag.
        parcel.writeInt(if (enrolled) 1 else 0)
        if (hideDetailedScore == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(if (hideDetailedScore) 1 else 0)
        }
        if (reviewDisabled == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(if (reviewDisabled) 1 else 0)
        }
        if (groupPrizePool == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            groupPrizePool.writeToParcel(parcel, flags)
        }
        if (teamsPerGroup == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(teamsPerGroup)
        }
        parcel.writeString(thumbnailImage)
        // corousals has type Any?, so writeValue stores a type tag with the value. readValue on
        // the other side uses this class's class loader to rebuild it. writeValue throws at
        // runtime if the value's type is not one the Parcel can marshal.
        parcel.writeValue(corousals)
        // Non-null displayEndTime, written after corousals to match the reader's order.
        parcel.writeInt(displayEndTime)
        parcel.writeString(organizer)
        if (rankingEnabled == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(if (rankingEnabled) 1 else 0)
        }
        if (online == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(if (online) 1 else 0)
        }
        if (marketingCost == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            marketingCost.writeToParcel(parcel, flags)
        }
        if (ownTeamId == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(ownTeamId)
        }
        parcel.writeString(ioNumber)
        // rankingProcessed is the last field written and the last argument the constructor reads.
        // Anything appended here must also be appended at the end of the constructor.
        if (rankingProcessed == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(if (rankingProcessed) 1 else 0)
        }
    }

    // Supplies new instances and arrays to the platform when it unparcels this type.
    class Creator : Parcelable.Creator<TournamentESportsResponseItem> {
        /**
         * Delegates to the private parcel constructor, which consumes the fields in writeToParcel
         * order.
         */
        override fun createFromParcel(parcel: Parcel): TournamentESportsResponseItem {
            return TournamentESportsResponseItem(parcel)
        }

        /**
         * Returns an array of the requested size with every slot null. The platform fills the
         * slots afterwards.
         */
        override fun newArray(size: Int): Array<TournamentESportsResponseItem?> {
            return arrayOfNulls(size)
        }
    }

    // The companion holds the CREATOR that the Parcelable mechanism looks up for this class.
    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<TournamentESportsResponseItem> = Creator()
    }
}

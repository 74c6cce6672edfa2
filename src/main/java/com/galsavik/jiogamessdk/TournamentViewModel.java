package com.galsavik.jiogamessdk;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.MutableLiveData;

import com.galsavik.jiogamessdk.model.pelvoRix.claimRewards.ClaimRewardsResponse;
import com.galsavik.jiogamessdk.model.pelvoRix.maximumReward.MaxRewardResponse;
import com.galsavik.jiogamessdk.model.pelvoRix.streakResponse.StreakResponse;

/**
 * The PelvoRix screens' view model: four observable fields and two repositories. Nothing is set here;
 * each field stays null until the activity assigns it.
 */
public final class TournamentViewModel extends ViewModel {
    public MutableLiveData<MaxRewardResponse> mutableLiveDataMaxReward;
    public MutableLiveData<StreakResponse> mutableLiveDataStreak;
    public MutableLiveData<ClaimRewardsResponse> mutableLiveDataClaimRewards;
    /** PelvoRixTransactionHistoryActivity's transaction pages. */
    public MutableLiveData<com.galsavik.jiogamessdk.model.pelvoRix.transactionResponse.TransactionHistoryResponse> liveDataA;
    /** The transaction history's repository. */
    public ApiProvider repository;
    /** The rewards repository (max reward, streak, claims). */
    public ApiProvider3 pelvoRixRepository;
}

/*
 * Maps each Command's ordinal to a fixed case number from 1 to 30, so code can switch on a Command
 * by number. Any Command without an entry keeps the default 0. Each assignment is wrapped on its
 * own, so a Command constant missing at run time (NoSuchFieldError) skips only that entry and the
 * rest of the table is still built.
 */
package app.dravino;

import com.normevex.jiochatapp.av.models.Command;

/** Switch indices for {@link Command} values, looked up by ordinal. */
public abstract class CommandOrdinalMap {
	/**
	 * Sized to the full Command enum, so every ordinal is a valid index. For example,
	 * Command.peerEnd's slot holds 3.
	 */
	public static final int[] $SwitchMap$com$normevex$jiochatapp$av$models$Command = new int[Command.values().length];

	static {
		try {
			// The case numbers follow the order of these statements, not the enum order.
			// Reordering Command shifts the ordinals but leaves each constant's number unchanged.
			$SwitchMap$com$normevex$jiochatapp$av$models$Command[Command.outGoingTimeOut.ordinal()] = 1;
		} catch (NoSuchFieldError e) {}
		try {
			$SwitchMap$com$normevex$jiochatapp$av$models$Command[Command.incomingTimeOut.ordinal()] = 2;
		} catch (NoSuchFieldError e) {}
		try {
			$SwitchMap$com$normevex$jiochatapp$av$models$Command[Command.peerEnd.ordinal()] = 3;
		} catch (NoSuchFieldError e) {}
		try {
			$SwitchMap$com$normevex$jiochatapp$av$models$Command[Command.notAnswered.ordinal()] = 4;
		} catch (NoSuchFieldError e) {}
		try {
			$SwitchMap$com$normevex$jiochatapp$av$models$Command[Command.selfBusy.ordinal()] = 5;
		} catch (NoSuchFieldError e) {}
		try {
			$SwitchMap$com$normevex$jiochatapp$av$models$Command[Command.peerHasBlackListed.ordinal()] = 6;
		} catch (NoSuchFieldError e) {}
		try {
			$SwitchMap$com$normevex$jiochatapp$av$models$Command[Command.peerBusy.ordinal()] = 7;
		} catch (NoSuchFieldError e) {}
		try {
			$SwitchMap$com$normevex$jiochatapp$av$models$Command[Command.peerHold.ordinal()] = 8;
		} catch (NoSuchFieldError e) {}
		try {
			$SwitchMap$com$normevex$jiochatapp$av$models$Command[Command.peerUnHold.ordinal()] = 9;
		} catch (NoSuchFieldError e) {}
		try {
			$SwitchMap$com$normevex$jiochatapp$av$models$Command[Command.notEligible.ordinal()] = 10;
		} catch (NoSuchFieldError e) {}
		try {
			$SwitchMap$com$normevex$jiochatapp$av$models$Command[Command.unAvailable.ordinal()] = 11;
		} catch (NoSuchFieldError e) {}
		try {
			$SwitchMap$com$normevex$jiochatapp$av$models$Command[Command.decline.ordinal()] = 12;
		} catch (NoSuchFieldError e) {}
		try {
			$SwitchMap$com$normevex$jiochatapp$av$models$Command[Command.accepted.ordinal()] = 13;
		} catch (NoSuchFieldError e) {}
		try {
			// endComplete gets 14, the command CallScreenPresenter treats as the end of the call.
			$SwitchMap$com$normevex$jiochatapp$av$models$Command[Command.endComplete.ordinal()] = 14;
		} catch (NoSuchFieldError e) {}
		try {
			$SwitchMap$com$normevex$jiochatapp$av$models$Command[Command.outGoing.ordinal()] = 15;
		} catch (NoSuchFieldError e) {}
		try {
			$SwitchMap$com$normevex$jiochatapp$av$models$Command[Command.inComing.ordinal()] = 16;
		} catch (NoSuchFieldError e) {}
		try {
			$SwitchMap$com$normevex$jiochatapp$av$models$Command[Command.createSessionPass.ordinal()] = 17;
		} catch (NoSuchFieldError e) {}
		try {
			$SwitchMap$com$normevex$jiochatapp$av$models$Command[Command.createSessionFail.ordinal()] = 18;
		} catch (NoSuchFieldError e) {}
		try {
			$SwitchMap$com$normevex$jiochatapp$av$models$Command[Command.reconnectFail.ordinal()] = 19;
		} catch (NoSuchFieldError e) {}
		try {
			$SwitchMap$com$normevex$jiochatapp$av$models$Command[Command.permissionNeeded.ordinal()] = 20;
		} catch (NoSuchFieldError e) {}
		try {
			$SwitchMap$com$normevex$jiochatapp$av$models$Command[Command.permissionDenied.ordinal()] = 21;
		} catch (NoSuchFieldError e) {}
		try {
			$SwitchMap$com$normevex$jiochatapp$av$models$Command[Command.cameraError.ordinal()] = 22;
		} catch (NoSuchFieldError e) {}
		// The two speaker commands get 23 and 24; CallSnapshot.setSpeakerphone sends one of them.
		try {
			$SwitchMap$com$normevex$jiochatapp$av$models$Command[Command.turnSpeakerOn.ordinal()] = 23;
		} catch (NoSuchFieldError e) {}
		try {
			$SwitchMap$com$normevex$jiochatapp$av$models$Command[Command.turnSpeakerOff.ordinal()] = 24;
		} catch (NoSuchFieldError e) {}
		try {
			$SwitchMap$com$normevex$jiochatapp$av$models$Command[Command.unlinkAccount.ordinal()] = 25;
		} catch (NoSuchFieldError e) {}
		try {
			$SwitchMap$com$normevex$jiochatapp$av$models$Command[Command.timeOutValue.ordinal()] = 26;
		} catch (NoSuchFieldError e) {}
		try {
			$SwitchMap$com$normevex$jiochatapp$av$models$Command[Command.networkUnavailable.ordinal()] = 27;
		} catch (NoSuchFieldError e) {}
		try {
			// The three Bluetooth commands take the last numbers, 28 to 30.
			$SwitchMap$com$normevex$jiochatapp$av$models$Command[Command.bluetoothOff.ordinal()] = 28;
		} catch (NoSuchFieldError e) {}
		try {
			$SwitchMap$com$normevex$jiochatapp$av$models$Command[Command.bluetoothOn.ordinal()] = 29;
		} catch (NoSuchFieldError e) {}
		try {
			$SwitchMap$com$normevex$jiochatapp$av$models$Command[Command.bluetoothPermissionChange.ordinal()] = 30;
		} catch (NoSuchFieldError e) {}
	}
}

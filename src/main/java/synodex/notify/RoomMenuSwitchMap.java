/*
 * Maps enum constants to small case numbers so a switch can branch on stable ints rather than on
 * ordinals. One array covers VideoRoomAdapter.Anchor and one covers Action, each sized to its
 * enum's value count. The static block fills them once, when the class first loads. Constants that
 * are not listed keep the array default of 0.
 */
package synodex.notify;

import com.normevex.jiochatapp.synodex.model.Action;
import com.normevex.jiochatapp.synodex.ui.VideoRoomAdapter;

public abstract class RoomMenuSwitchMap {
    /**
     * Indexed by Anchor ordinal: ACTION_ITEM_CLICK maps to 1 and LONG_CLICK maps to 2.
     */
    public static final int[] $SwitchMap$com$normevex$jiochatapp$synodex$ui$VideoRoomAdapter$Anchor = new int[VideoRoomAdapter.Anchor.values().length];
    /**
     * Indexed by Action ordinal: ADD_MEMBER through INFORMATION map to case numbers 1 to 8, in the
     * order they are assigned below.
     */
    public static final int[] $SwitchMap$com$normevex$jiochatapp$synodex$model$Action;

    static {
        // Each assignment has its own catch. If a constant no longer exists at runtime, only that
        // slot stays 0, and the rest of the block still runs.
        try {
            $SwitchMap$com$normevex$jiochatapp$synodex$ui$VideoRoomAdapter$Anchor[VideoRoomAdapter.Anchor.ACTION_ITEM_CLICK.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$normevex$jiochatapp$synodex$ui$VideoRoomAdapter$Anchor[VideoRoomAdapter.Anchor.LONG_CLICK.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$com$normevex$jiochatapp$synodex$model$Action = new int[Action.values().length];
        try {
            $SwitchMap$com$normevex$jiochatapp$synodex$model$Action[Action.ADD_MEMBER.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$normevex$jiochatapp$synodex$model$Action[Action.NEW_ROOM.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$normevex$jiochatapp$synodex$model$Action[Action.RENAME_ROOM.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$normevex$jiochatapp$synodex$model$Action[Action.DELETE_MEMBER.ordinal()] = 4;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$normevex$jiochatapp$synodex$model$Action[Action.EXIT_ROOM.ordinal()] = 5;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$normevex$jiochatapp$synodex$model$Action[Action.DELETE_ROOM.ordinal()] = 6;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$normevex$jiochatapp$synodex$model$Action[Action.JOIN_ROOM.ordinal()] = 7;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$normevex$jiochatapp$synodex$model$Action[Action.INFORMATION.ordinal()] = 8;
        } catch (NoSuchFieldError e) {}
    }
}

/*
 * Maps each RequestMoney constant's ordinal to a case number for switches over that enum. The
 * numbers run from 1 to 7 in the order NOT_INITIATED, INITIATED, ACCEPTED, DECLINED, SUCCESS,
 * FAILED, EXPIRED. The array is sized to the enum's value count at run time, and slots left
 * unfilled stay 0. Each assignment has its own NoSuchFieldError guard, so a constant missing from
 * the enum leaves its slot 0 while the others are still filled.
 */
package app.chat.bubble;

import com.normevex.jiochatapp.enums.RequestMoney;

public abstract class RequestMoneyStateMap {
    public static final int[] $SwitchMap$com$normevex$jiochatapp$enums$RequestMoney = new int[RequestMoney.values().length];

    static {
        try {
            $SwitchMap$com$normevex$jiochatapp$enums$RequestMoney[RequestMoney.REQUEST_MONEY_NOT_INITIATED.ordinal()] = 1;
        } catch (NoSuchFieldError e) {
        }
        try {
            $SwitchMap$com$normevex$jiochatapp$enums$RequestMoney[RequestMoney.REQUEST_MONEY_INITIATED.ordinal()] = 2;
        } catch (NoSuchFieldError e) {
        }
        try {
            $SwitchMap$com$normevex$jiochatapp$enums$RequestMoney[RequestMoney.REQUEST_MONEY_ACCEPTED.ordinal()] = 3;
        } catch (NoSuchFieldError e) {
        }
        try {
            $SwitchMap$com$normevex$jiochatapp$enums$RequestMoney[RequestMoney.REQUEST_MONEY_DECLINED.ordinal()] = 4;
        } catch (NoSuchFieldError e) {
        }
        try {
            $SwitchMap$com$normevex$jiochatapp$enums$RequestMoney[RequestMoney.REQUEST_MONEY_SUCCESS.ordinal()] = 5;
        } catch (NoSuchFieldError e) {
        }
        try {
            $SwitchMap$com$normevex$jiochatapp$enums$RequestMoney[RequestMoney.REQUEST_MONEY_FAILED.ordinal()] = 6;
        } catch (NoSuchFieldError e) {
        }
        try {
            $SwitchMap$com$normevex$jiochatapp$enums$RequestMoney[RequestMoney.REQUEST_MONEY_EXPIRED.ordinal()] = 7;
        } catch (NoSuchFieldError e) {
        }
    }
}

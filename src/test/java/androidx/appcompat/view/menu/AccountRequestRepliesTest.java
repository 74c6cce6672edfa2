package androidx.appcompat.view.menu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import com.dalnetix.cintransaction.cinmessage.CinBody;
import com.dalnetix.cintransaction.cinmessage.CinMessage;
import com.dalnetix.cintransaction.cinmessage.CinResponse;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;

/** How an account server request hands its reply on: OK to the request, the rest to its listener. */
public class AccountRequestRepliesTest {

    private final List<CinMessage> handled = new ArrayList<>();
    private final List<String> errors = new ArrayList<>();
    private boolean tellListener = true;

    private AccountRequest request() {
        AccountRequest request = new AccountRequest() {
            @Override
            public void onSuccess(CinMessage reply) {
                handled.add(reply);
            }

            @Override
            public boolean handleFailure(CinMessage reply) {
                return tellListener;
            }
        };
        request.listener = (callback.ErrorListener) errors::add;
        return request;
    }

    @Test
    public void okReplyGoesToTheRequestOnly() {
        CinResponse ok = new CinResponse((byte) -128);
        request().received(ok);
        assertSame(ok, handled.get(0));
        assertEquals(0, errors.size());
    }

    @Test
    public void failedReplyTellsTheListenerTheServersText() {
        CinResponse failed = new CinResponse((byte) -127);
        failed.addBody(new CinBody("id taken"));
        request().received(failed);
        assertEquals(0, handled.size());
        assertEquals("id taken", errors.get(0));
    }

    @Test
    public void noReplyTellsTheListenerWithNoText() {
        request().timeOut("https://acp.example/");
        assertNull(errors.get(0));
    }

    @Test
    public void aFailureTheRequestHandledItselfTellsNoOne() {
        tellListener = false;
        request().received(new CinResponse((byte) -127));
        assertEquals(0, errors.size());
        assertEquals(0, handled.size());
    }
}

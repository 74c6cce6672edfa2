/*
 * Turns the feedback dialog's string map and a SessionInfo into a submit-feedback request built by
 * RtmBroker. Session fields and selected answers go into a byte-keyed parameter map. The four
 * issue flags are joined into one code string and passed to the broker along with the peer-to-peer
 * flag. Any answer missing from the map reads as "0".
 */
package com.normevex.jiochatapp.ui.fragments.avchat;

import com.dalnetix.cinclient.brokers.RtmBroker;
import com.dalnetix.cintransaction.cinmessage.CinRequest;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class FeedBackAPIMapper
{
    public static final String QUALITY              = "QUALITY";
    public static final String ISSUE1               = "ISSUE1";
    public static final String ISSUE2               = "ISSUE2";
    public static final String ISSUE3               = "ISSUE3";
    public static final String ISSUE4               = "ISSUE4";
    public static final String OTHER                = "OTHER";
    public static final String FEEDBACK_SUBMIT_TYPE = "FEEDBACK_SUBMIT_TYPE";

    public static CinRequest getSubmitFeedBackRequest( SessionInfo feedbackSession, Map<String, String> feedBackData )
    {
        Map<Byte, String> params = new HashMap<>();
        String callType;

        params.put( (byte) 21, "1.0" );
        params.put( (byte) 1, Long.toString( feedbackSession.getUserId() ) );
        params.put( (byte) 18, feedbackSession.getToken() );

        // call type flags: video, peer-to-peer, multi-party
        callType = feedbackSession.isVideo() ? "01" : "00";
        callType = callType + ( feedbackSession.isP2P() ? "1" : "0" );
        callType = callType + ( feedbackSession.isMultiParty() ? "1" : "0" );

        params.put( (byte) 19, callType );
        params.put( (byte) 10, getAnswer( feedBackData, QUALITY ) );
        params.put( (byte) 23, getAnswer( feedBackData, FEEDBACK_SUBMIT_TYPE ) );

        String otherIssueText = getAnswer( feedBackData, OTHER );

        // Key 32 is added only when OTHER is present and its text is not exactly "0".
        if ( !otherIssueText.equals( "0" ) )
        {
            params.put( (byte) 32, otherIssueText );
        }

        return RtmBroker.getSubmitFeedBackRequest( params, buildIssueCode( feedBackData ), feedbackSession.isP2P() );
    }

    /**
     * Example: ISSUE1 and ISSUE3 set to "1", with the others missing, gives "1010"; a five-star
     * map with no issues gives "0000".
     */
    private static String buildIssueCode( Map<String, String> feedBackData )
    {
        String issueCode = "";
        List<String> issueNamesList = Arrays.asList( ISSUE1, ISSUE2, ISSUE3, ISSUE4 );

        for ( String issueName : issueNamesList )
        {
            issueCode += getAnswer( feedBackData, issueName );
        }

        return issueCode;
    }

    private static String getAnswer( Map<String, String> feedBackData, String issueName )
    {
        // A key that is present but holds null returns null, not "0".
        return feedBackData.containsKey( issueName ) ? feedBackData.get( issueName ) : "0";
    }

}

/*
 * Builds and logs analytics events for profile and settings changes, using the property maps from
 * getProperties and sending them with logEvent. Before an action happens, callers record context
 * with the setters: the initiation point, the old theme, font size or background, and which
 * profile field changed. The event method then reads these values. No event method resets or
 * updates them, so each value stays until it is set again. The state is per instance, so the
 * setters and the event method must be called on the same object.
 */
package com.normevex.jiochatapp.analytics;

import app.core.RcsAppContext;

import java.util.HashMap;

public class ProfileEvents extends EventLogBase {
    private Boolean inviteFromContacts = false;
    /**
     * "Others" is the default, and for updateEvent it also means that profileUpdate logs nothing.
     */
    private String qrInit = "Others";
    private String updateEvent = "Others";
    private String initThemeFont = "White";
    private String initThemeColor = "Mint Green";
    private String chatBackground = "Default";

    private String defaultBackground = "Default";
    private String chatBackInitiation = "Others";
    private String assistantInitiation = "3 Dot Menu";
    /**
     * Stays 0 until setOldFontSize is called; it is passed as is to getFontSizeString.
     */
    private int oldFontSize = 0;

    /**
     * The string "Failure" marks a failed scan and sets only the status. Any other value is logged
     * as the QR type with status "Success". name must not be null, since equals is called on it.
     */
    public void scanQR(String name) {
        HashMap<String, Object> eventname = getProperties("Scan_QR");
        eventname.put("Initiation_Point", getQRinit());
        if(!name.equals("Failure")) {
            eventname.put("QR_Type", name);
            eventname.put("Status", "Success");
        }else
            eventname.put("Status", "Failure");
        logEvent("Scan_QR", eventname);
    }

    public void shareQRCode(String type) {
        HashMap<String, Object> eventName = getProperties("Share_QR");
        eventName.put("QR_Type", type);
        logEvent("Share_QR", eventName);
    }

    public void invite(String medium){
        HashMap<String, Object> eventName = getProperties("Invite");
        eventName.put("Initiation_Point", getInviteScreen());
        eventName.put("Medium", medium);
        logEvent("Invite", eventName);
    }

    public void myProfile(String initiation){
        HashMap<String, Object> eventName = getProperties("My_Profile");
        eventName.put("Initiation_Point", initiation);
        logEvent("My_Profile", eventName);
    }

    public void updatePhoto(String action){
        HashMap<String, Object> eventName = getProperties("Profile_Update_Photo");
        HashMap<String, Object> eventNameAck = getProperties("Profile update photo");
        eventName.put("Action", action);
        eventNameAck.put("Action", action);
        logEvent("Profile_Update_Photo", eventName);
        logEvent("Profile update photo" , eventNameAck);
    }

    /**
     * The logged event name is the value stored by setUpdateEvent. For a gender update, a second
     * "Profile update gender" event is logged first, with gender 1 shown as "Male" and any other
     * value as "Female". Mood, name and what's-up updates each add a second event with no extra
     * properties. Because updateEvent is not cleared, calling this twice logs twice.
     */
    public void profileUpdate(){
        HashMap<String, Object> eventName;
        eventName = getProperties(getUpdateEvent());
        if(getUpdateEvent().equals("Profile_Update_Gender")) {
            eventName.put("New_Value", RcsAppContext.instance.getSelfContact().getTUser().getGender() == 1 ? "Male" : "Female");
            HashMap<String, Object> eventNameAck = getProperties("Profile update gender");
            eventNameAck.put("New_Value", RcsAppContext.instance.getSelfContact().getTUser().getGender() == 1 ? "Male" : "Female");
            logEvent("Profile update gender", eventNameAck);
        }
        if(!getUpdateEvent().equals("Others")){
            logEvent(getUpdateEvent(), eventName);
            if(getUpdateEvent().equals("Profile_Update_Mood"))
                logEvent("Profile update my mood", getProperties("Profile update my mood"));
            else if(getUpdateEvent().equals("Profile_Update_Name"))
                logEvent("Profile update name", getProperties("Profile update name"));
            else if(getUpdateEvent().equals("Profile_Update_What'sUp"))
                logEvent("Profile update what\u2019s up", getProperties("Profile update what\u2019s up"));
        }
    }

    public void voiceCommand(String status){
        HashMap<String, Object> eventName = getProperties("Voice_Assistant");
        eventName.put("Initiation_Point", assistantInitiation);
        eventName.put("Status", status);
        logEvent("Voice_Assistant", eventName);
    }

    public void setLanguage(String oldAppLanguage, String newAppLanguage) {
        HashMap<String, Object> eventName = getProperties("Language_Change");
        eventName.put("Old_Language", oldAppLanguage);
        eventName.put("New_Language", newAppLanguage);
        logEvent("Language_Change", eventName);
    }

    /**
     * A null newColor means only the font changed, so the color is reported as unchanged;
     * otherwise the font is reported as unchanged. For example, with "Mint Green" and "White"
     * stored and newColor "Blue", the event has color Mint Green to Blue and font White to White.
     * The stored old values are not updated here.
     */
    public void themeChange(String newFontColor, String newColor){
        HashMap<String, Object> eventName = getProperties("Theme_Color_Change");
        eventName.put("Old_Theme_Color", initThemeColor);
        eventName.put("Old_Theme_Font", initThemeFont);
        if(newColor==null){
            eventName.put("New_Theme_Color", initThemeColor);
            eventName.put("New_Theme_Font", newFontColor);
        }else{
            eventName.put("New_Theme_Color", newColor);
            eventName.put("New_Theme_Font", initThemeFont);
        }
        logEvent("Theme_Color_Change", eventName);
    }

    /**
     * Reports oldFontSize as the old font but does not store newFontSize, so setOldFontSize must
     * be called before the next change.
     */
    public void setFontSize(int newFontSize){
        HashMap<String, Object> eventName = getProperties("Font_Size_Change");
        eventName.put("Old_Font", AnalyticsUtil.getFontSizeString(oldFontSize));
        eventName.put("New_Font", AnalyticsUtil.getFontSizeString(newFontSize));
        logEvent("Font_Size_Change", eventName);
    }

    /**
     * chatBackground is not replaced by chatBack here; initChatBack has to be called to set the
     * next old value.
     */
    public void chatBackEvent(String chatBack){
        HashMap<String, Object> eventName = getProperties("Chat_Background_Change");
        eventName.put("Initiation_Point", chatBackInitiation);
        eventName.put("Old_Background", chatBackground);
        eventName.put("New_Background", chatBack);
        logEvent("Chat_Background_Change", eventName);
    }

    public void unlinkEvent(long userId){
        HashMap<String, Object> eventName = getProperties("Unlink_Device");
        eventName.put("User_ID", userId);
        logEvent("Unlink_Device", eventName);
    }

    public void aboutAppEvent(String text){
        HashMap<String, Object> eventName = getProperties("About_App");
        eventName.put("Option_Selected", text);
        logEvent("About_App", eventName);
    }

    /**
     * The caller supplies the event name, which is used for both the properties lookup and the log
     * call.
     */
    public void cameraEvent(String type){
        logEvent(type ,  getProperties(type));
    }

    public void clearHistory(){
        logEvent("Clear_All_Chat_History",  getProperties("Clear_All_Chat_History"));
    }

    public void initChatBack(String value) {
        chatBackground = value;
    }

    public void initiationChatBack(String value) {
        chatBackInitiation = value;
    }

    public void setInitThemeFont(String value) {
        initThemeFont = value;
    }

    public void setInitThemeColor(String value) {
        initThemeColor = value;
    }

    public void setOldFontSize(int value) {
        oldFontSize = value;
    }

    public void setInviteScreen(Boolean value){
        inviteFromContacts = value;
    }
    /**
     * Picks the label from the flag set by setInviteScreen; until that is called, the label is
     * "Chats 3-Dot Menu".
     */
    public String getInviteScreen(){
        if(inviteFromContacts){
            return "Contacts 3-Dot Menu";
        }else{
            return "Chats 3-Dot Menu";
        }
    }

    public String getQRinit() {
        return qrInit;
    }

    public void setQRinit(String value) {
        qrInit = value;
    }

    public String getUpdateEvent() {
        return updateEvent;
    }

    public void setUpdateEvent(String value) {
        updateEvent = value;
    }

    public void setAssitantInit(String value) {
        assistantInitiation = value;
    }
}

/*
 * Builds sticker analytics events: each method takes the map that the inherited getProperties
 * returns for an event name, adds sticker fields and passes it to logEvent. stickerDownloaded only
 * fills the maps for the two download events and logs nothing. stickerDownloadedOk fetches the
 * maps for the same names and logs them, so what it sends depends on getProperties returning the
 * maps filled earlier.
 */
package com.normevex.jiochatapp.analytics;

import java.util.HashMap;

public class StickerEvents extends EventLogBase
{

  /**
   * Fallback Sticker_Order, 0 until setOrder is called; read by stickerDownloaded and
   * stickerInfoEvent.
   */
  private int stickerOrder = 0;  // sending Sticker_Order

  /**
   *  Event for Visit_Sticker_Store
   *  location:: from where they Store page will be opened
   */
  public void visitStore(String location)
  {
    HashMap<String, Object> properties =
            (HashMap<String, Object>)getProperties("Visit_Sticker_Store");
    properties.put("Initiation_Point", location);
    logEvent("Visit_Sticker_Store", properties);
  }

  /**
   *  Event for Sticker Downloaded
   */
  public void stickerDownloaded(String location, String stickerName, int order)
  {
    // The two download events use differently spelled keys for the same value: Sticker_Name in
    // one, StickerName in the other.
    HashMap<String, Object> properties_com =
            (HashMap<String, Object>)getProperties("Sticker_Download");
    HashMap<String, Object> properties_us =
            (HashMap<String, Object>)getProperties("StickerDownloaded");

    properties_com.put("Initiation_Point", location);
    properties_com.put("Sticker_Name", stickerName);

    properties_us.put("Initiation_Point", location);
    properties_us.put("StickerName", stickerName);

    // An order above 0 is sent as given, -1 leaves Sticker_Order out, and 0 or any other negative
    // falls back to the stored order; e.g. order 3 sends 3, order 0 after setOrder(5) sends 5.
    if(order>0) {
      properties_com.put("Sticker_Order", order);
      properties_us.put("Sticker_Order", order);
    }
    else if(order != -1) {
      properties_com.put("Sticker_Order", stickerOrder);
      properties_us.put("Sticker_Order", stickerOrder);
    }
  }

  /**
   * Adds no fields of its own; both events go out with whatever their maps already hold.
   */
  public void stickerDownloadedOk(){

    HashMap<String, Object> properties_com =
            (HashMap<String, Object>)getProperties("Sticker_Download");
    HashMap<String, Object> properties_us =
            (HashMap<String, Object>)getProperties("StickerDownloaded");

    logEvent("Sticker_Download", properties_com);
    logEvent("StickerDownloaded", properties_us);
  }

  /**
   *  Event for My_Stickers
   */
  public void myStickers(int downloaded)
  {
    HashMap<String, Object> properties =
            (HashMap<String, Object>)getProperties("My_Stickers");
    properties.put("Downloaded_Stickers", downloaded);
    logEvent("My_Stickers", properties);
  }

  /**
   *  Event for Delete_Sticker
   */
  public void deleteSticker(String stickerName)
  {
    HashMap<String, Object> properties =
            (HashMap<String, Object>)getProperties("Delete_Sticker");
    properties.put("Sticker_Name", stickerName);
    logEvent("Delete_Sticker", properties);
  }

  /** Event for Cancel_Sticker_Download */
  public void cancelStickerDownload(String stickerName, long size)
  {
    HashMap<String, Object> properties =
             (HashMap<String, Object>) getProperties("Cancel_Sticker_Download");
    properties.put("Sticker_Name", stickerName);
    // Divides by 1000, not 1024, and sends text; e.g. a size of 2500 becomes "2.5 KB".
    properties.put("File_Size", size / (float)1000 + " KB");

    logEvent("Cancel_Sticker_Download", properties);
  }

  /**
   *  Event for Open_Sticker_Info
   */
  public void stickerInfoEvent(String stickerName, String location){
    HashMap<String, Object> properties =
            (HashMap<String, Object>)getProperties("Open_Sticker_Info");
    properties.put("Initiation_Point", location);
    properties.put("Sticker_Name", stickerName);
    // Always the stored order, so it reflects the last setOrder call rather than any value from
    // the caller.
    properties.put("Sticker_Order", stickerOrder);
    logEvent("Open_Sticker_Info", properties);
  }

  public void setOrder(int order){
    stickerOrder = order;
  }
}

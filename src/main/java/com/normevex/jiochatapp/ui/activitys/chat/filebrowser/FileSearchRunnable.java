package com.normevex.jiochatapp.ui.activitys.chat.filebrowser;

import util.StringUtils;

import java.io.File;
import java.util.Set;
import java.util.Vector;
import com.normevex.jiochatapp.R;

/**
 * Runs on the UI thread through the activity handler; mode 0 applies the search filter once, any
 * other mode refreshes the list and reschedules itself until the scan ends.
 */
public final class FileSearchRunnable implements Runnable {
  public final int mode;
  public final FileSearchActivity activity;

  public FileSearchRunnable(FileSearchActivity activity, int mode) {
    this.mode = mode;
    this.activity = activity;
  }

  @Override
  public final void run() {
    switch (mode) {
      case 0:
        {
          // Filter the scanned files by the search text
          FileSearchActivity activity = this.activity;
          Vector vector = new Vector();
          String query = activity.searchInput.getText().toString();
          for (File file : (Set<File>) activity.audioFiles.keySet()) {
            // Lowercased on both sides, so "ABC" and "abc" select the same files.
            String lowerQuery = query.toLowerCase();
            String name = file.getName();
            // Matches names that contain the query letters in order
            String regExr = ".*";
            // For "ab" the pattern grows to ".*[a].*[b].*", which matches "crab.txt" and "alpha_b"
            // but not "ba"; an empty query leaves ".*" and keeps every file.
            for (int i2 = 0; i2 < lowerQuery.length(); i2 = i2 + 1) {
              String c = "" + lowerQuery.charAt(i2);
              StringBuilder stringBuilder = StringUtils.newBuilder(regExr, "[");
              // Symbols are escaped so they match literally inside the character class
              if (!Character.isLetterOrDigit(lowerQuery.charAt(i2))) {
                stringBuilder.append('\\');
              }
              stringBuilder.append(c);
              stringBuilder.append("].*");
              regExr = stringBuilder.toString();
            }
            if (name.toLowerCase().matches(regExr)) {
              vector.addElement(file);
            }
          }
          activity.adapter.setFiles(vector);
          activity.adapter.notifyDataSetChanged();
          return;
        }
      default:
        // While the scan is running, show all files found so far and poll again
        if (!activity.loaded) {
          // Copies the map keys into a new Vector so the adapter gets a snapshot rather than a
          // live view of the map being filled by the scan.
          activity.adapter.setFiles(new Vector(activity.audioFiles.keySet()));
          activity.adapter.notifyDataSetChanged();
          FileSearchActivity activity2 = this.activity;
          activity2.searchInput.setHint(
              String.format(activity2.getString(R.string.filesearch_hassearchedfilecount), new Object[] {activity2.audioFiles.size()}));
          // Reposting every 2000 ms keeps the list and the count hint current; the chain stops
          // once loaded is set.
          activity2.handler.postDelayed(activity2.refreshRunnable, 2000L);
        }
    }
  }
}

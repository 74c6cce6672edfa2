package com.normevex.jiochatapp.manager;

/**
 * Per-row download state kept in the position maps, keyed by package token.
 */
public class EmoticonPackageManager$ItemData
{
  public int position;
  /**
   * When true, download status broadcasts for this token are not forwarded to the UI.
   */
  public boolean stopRefreshProgress;
  final EmoticonPackageManager manager;

  public EmoticonPackageManager$ItemData(EmoticonPackageManager manager)
  {
    this.manager = manager;
  }
}

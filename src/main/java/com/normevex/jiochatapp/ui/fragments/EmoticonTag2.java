/*
 * Immutable tag pairing an emoticon tab type with a sticker package id; the type-only constructor
 * sets the id to -1.
 */
package com.normevex.jiochatapp.ui.fragments;

public final class EmoticonTag2 {
  public final StickerEmoticonFragment.EmoticonType type;
  public final long packageId;

  public EmoticonTag2(StickerEmoticonFragment.EmoticonType type) {
    packageId = -1L;
    this.type = type;
  }

  public EmoticonTag2(long packageId, StickerEmoticonFragment.EmoticonType type) {
    this.packageId = packageId;
    this.type = type;
  }
}

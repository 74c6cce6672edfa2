package com.normevex.jiochatapp.ui.adapters.image;

/**
 * One dropdown row: picture count, folder name and thumbnail path.
 */
public class AlbumsAdapter$AlbumsModel {
  public int count;

  public String folder;

  public String thumbPath;

  final AlbumsAdapter adapter;

  public AlbumsAdapter$AlbumsModel(AlbumsAdapter adapter, int count, String folder, String thumbPath) {
    super();
    this.adapter = adapter;
    this.count = count;
    this.folder = folder;
    this.thumbPath = thumbPath;
  }
}

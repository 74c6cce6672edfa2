package com.photoeditorsdk;

/**
 * Stand-in for the photo editor library's kinds of edit (the library is not served here): what
 * was drawn or added on a photo. The preview screen's editor reads the ordinals (1 text, 2 image,
 * 3 emoji) to decide what its undo button takes back.
 */
public enum ViewType {
    BRUSH_DRAWING,
    TEXT,
    IMAGE,
    EMOJI
}

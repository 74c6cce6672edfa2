package com.dalnetix.cinclient;

import com.dalnetix.cinclient.entity.ImageTextEntity;

import java.util.Comparator;

/**
 * Puts the entries of an image-and-text message in their order ids' order.
 */
class ImageTextEntityComparator implements Comparator<ImageTextEntity> {

	@Override
	public int compare(ImageTextEntity a, ImageTextEntity b) {
		return Long.compare(a.getOrderId(), b.getOrderId());
	}
}

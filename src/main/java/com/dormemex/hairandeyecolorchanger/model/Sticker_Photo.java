package com.dormemex.hairandeyecolorchanger.model;

/**
 * One item of a list: a bundled drawable (ImageId != 0) or a remote category or image, whose id,
 * name, link and thumbnail come from the server. _color is a swatch's "r,g,b".
 */
public class Sticker_Photo {
	public int ImageId;
	public String _color;
	private String id;
	private String imageId;
	private String imageName;
	private String imageThumbnail;

	public void setId(String id) {
		this.id = id;
	}

	public String getCategoryId() {
		return id;
	}

	public void setImageId(String imageId) {
		this.imageId = imageId;
	}

	public String getImageId() {
		return imageId;
	}

	public void setImageName(String imageName) {
		this.imageName = imageName;
	}

	public String getImageName() {
		return imageName;
	}

	public void setImageThumbnail(String imageThumbnail) {
		this.imageThumbnail = imageThumbnail;
	}

	public String getImageThumbnail() {
		return imageThumbnail;
	}
}

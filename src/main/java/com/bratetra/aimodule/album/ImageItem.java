/*
 * Serializable record of one picture: its path, thumbnail path, id and a selection flag.
 */
package com.bratetra.aimodule.album;

import java.io.Serializable;

public class ImageItem implements Serializable {
    public String imagePath;							// 图片路径
    public String thumbnailPath;						// 图片缩略图路径
	public String imageId;								// 图片唯一标记，应该是文件夹中所有图片中唯一的
    public boolean isSelected = false;
}

/*
 * Groups the pictures of one folder: its name, the picture list and a count.
 */
package com.bratetra.aimodule.album;

import java.util.List;

/**
 *	ImageBucket类放在文件夹中的某一张图片及该文件夹的信息
 *
 */
public class ImageBucket {
	public int count = 0;										// 该文件夹中图片的数量
	public List<ImageItem> imageList;							// 该文件夹中所有图片的信息，包括路径、已选标记、唯一ID
	public String bucketName;
}

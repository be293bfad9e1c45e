/*
 * Holds two shared static File references, null until assigned.
 */
package com.bratetra.aimodule.util;

import java.io.File;

public class FileUtil {

	public static File updateDir = null;
	public static File updateFile = null;

}

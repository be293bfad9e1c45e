/*
 * Declares a fragment that adds nothing to BaseFragment.
 */
package com.jalvino.thailandtong.view.fragment;

public class AudioManagerFragment extends BaseFragment{
   //音频管理模块
}

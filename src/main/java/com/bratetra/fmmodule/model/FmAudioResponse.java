/*
 * Holds an FM audio answer, whose result wraps the list of FmAudioItemBean items, on top of the
 * code and message from BaseResponse.
 */
package com.bratetra.fmmodule.model;

import com.bratetra.basecomponet.audioPlayer.FmAudioItemBean;
import java.io.Serializable;
import java.util.List;

public class FmAudioResponse extends BaseResponse {

    private Result result;

    public Result getResult() {
        return result;
    }

    public static class Result implements Serializable {

        private List<FmAudioItemBean> items;

        public List<FmAudioItemBean> getItems() {
            return items;
        }
    }
}

/*
 * Response for an audio page with its promoted audios. The chain is result.audio_detail.data for
 * the audio itself, result.promote_audio_list.data.items for the promoted list, and
 * result.vote_info for voting. result, audio_detail and its data start as non-null objects.
 * promote_audio_list, its data and vote_info start null, so getPromote_audio_list().getData()
 * needs null checks before items are read.
 */
package com.bratetra.fmmodule.model;

import com.bratetra.basecomponet.audioPlayer.FmAudioItemBean;

import java.util.ArrayList;
import java.util.List;

public class FmAudioListResponse extends BaseResponse {
    private Promote_Result result = new Promote_Result();

    public Promote_Result getResult() {
        return result;
    }

    public void setResult(Promote_Result result) {
        this.result = result;
    }

    /**
     * All nested classes here are inner, not static, so each instance is tied to an enclosing
     * FmAudioListResponse, and outside code must create them through an outer instance.
     */
    public class Promote_Result {
        private Promote_audio_detail audio_detail = new Promote_audio_detail();
        private Promote_audio_list promote_audio_list;
        private VoteInfoBean vote_info;

        public VoteInfoBean getVote_info() {
            return vote_info;
        }

        public void setVote_info(VoteInfoBean vote_info) {
            this.vote_info = vote_info;
        }

        public Promote_audio_list getPromote_audio_list() {
            return promote_audio_list;
        }

        public void setPromote_audio_list(Promote_audio_list promote_audio_list) {
            this.promote_audio_list = promote_audio_list;
        }

        public Promote_audio_detail getAudio_detail() {
            return audio_detail;
        }

        /**
         * Writes audio_detail despite the parameter name, replacing the preinitialised object.
         */
        public void setAudio_detail(Promote_audio_detail promote_audio_detail) {
            this.audio_detail = promote_audio_detail;
        }
    }

    public class Promote_audio_list {
        private Promote_audio_list_data data;

        public Promote_audio_list_data getData() {
            return data;
        }

        public void setData(Promote_audio_list_data data) {
            this.data = data;
        }
    }

    public class Promote_audio_list_data {
        /**
         * Public and preinitialised empty, so the items stay iterable when the payload sends no
         * items.
         */
        public List<FmAudioItemBean> items = new ArrayList<>();

        public List<FmAudioItemBean> getItems() {
            return items;
        }

        public void setItems(List<FmAudioItemBean> items) {
            this.items = items;
        }
    }

    public class Promote_audio_detail {
        private FmAudioItemBean data = new FmAudioItemBean();

        public FmAudioItemBean getData() {
            return data;
        }

        public void setData(FmAudioItemBean data) {
            this.data = data;
        }
    }
}

/*
 * Deletes cart entries, turning the id list into one comma-joined string at construction.
 */
package com.jalvino.thailandtong.model.bean.request;

import com.bratetra.basecomponet.common.bean.request.BaseRequestBean;
import java.util.List;

/**
 * The cart ids are sent joined by commas.
 */
public class DeleteCartRequest extends BaseRequestBean {

    private String ids;

    public DeleteCartRequest(String access_token, List<String> ids) {
        this.access_token = access_token;
        StringBuilder sb = new StringBuilder();
        for (String id : ids) {
            // A comma goes before every id but the first, so ["3","7"] gives "3,7"; an empty list
            // gives an empty string, and a null list throws in the loop.
            if (sb.length() > 0) {
                sb.append(",");
            }
            sb.append(id);
        }
        this.ids = sb.toString();
    }
}

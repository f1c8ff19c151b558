/*
 * Builds a BaseInfo entry for a phone boost result from two localized strings, and records the
 * timestamp it is given.
 */
package nc.renaelcrepus.accessibility;

import com.oh.app.R;

public final class PhoneBoostItem extends BaseInfo {

    public final long timestamp;

    public PhoneBoostItem(long ts) {
        super(StringDecoder.decode(new byte[0], new byte[0]),
                CollectionUtils.getString(R.string.phone_boost_title), CollectionUtils.getString(R.string.phone_boost_result_content_desc), false, 8);
        this.timestamp = ts;
    }
}

/*
 * Maps a file extension to a drawable resource id for its icon. The extension is lower-cased, so
 * callers can pass any case, and the switch branches on String.hashCode() to reach a candidate
 * quickly. Each case then checks the full string with equals, and any miss falls through to a
 * generic fallback icon, so unknown input never causes an error. Many different extensions share
 * one icon, especially the audio, html, doc, ppt and xls icons.
 */
package nc.renaelcrepus.accessibility;

import com.oh.app.common.R;

public final class FileIconMapper {

    /**
     * Returns an R.drawable id and never null. Input whose hash matches no case, or matches a case
     * with different text, gets svg_file_icon_unknow.
     */
    public static final int getFileIconRes(String ext) {
        // A null ext never reaches the switch: if this check let it through, ext.toLowerCase() on
        // the next line would throw a NullPointerException.
        Preconditions.checkNotNullParameter(ext, StringDecoder.decode(new byte[]{}, new byte[]{}));

        // The lower-cased text is what gets both hashed and compared, so for example upper-case
        // and lower-case forms of the same extension reach the same case and return the same icon.
        String extLower = ext.toLowerCase();
        Preconditions.checkNotNullExpressionValue(extLower, StringDecoder.decode(new byte[]{}, new byte[]{}));
        // A matching hash only names a candidate, because different strings can share a hashCode.
        // Each case therefore checks equals, and on a mismatch it breaks to the default, since no
        // two cases use the same hash value.
        switch (extLower.hashCode()) {
            // The case labels are listed in ascending numeric order of hash value. That order
            // makes no difference to the result, so a new extension can be added at the point that
            // keeps the list sorted.
            case -1034364087:
                if (!extLower.equals(StringDecoder.decode(new byte[]{}, new byte[]{}))) {
                    break;
                }
                return R.drawable.svg_file_icon_number;
            // This is the only case that returns the keynote icon, so an extension whose text does
            // not match here gets the unknown icon.
            case -814676271:
                if (!extLower.equals(StringDecoder.decode(new byte[]{}, new byte[]{}))) {
                    break;
                }
                return R.drawable.svg_file_icon_keynote;
            // The empty string has hashCode 0 in Java. So an extension of "" passes this equals
            // check and returns the generic file icon rather than the unknown one, which means a
            // file with no extension gets a different icon from a file with an unrecognised
            // extension.
            case 0:
                if (!extLower.equals("")) {
                    break;
                }
                return R.drawable.svg_file_icon_file;
            // Several separate cases return svg_file_icon_html: this one and those at hash values
            // 3593, 98723, 118807, 3213227 and 3254818. To change that icon for every one of them,
            // each return has to be edited.
            case 99:
                if (!extLower.equals(StringDecoder.decode(new byte[]{}, new byte[]{}))) {
                    break;
                }
                return R.drawable.svg_file_icon_html;
            case 3593:
                if (!extLower.equals(StringDecoder.decode(new byte[]{}, new byte[]{}))) {
                    break;
                }
                return R.drawable.svg_file_icon_html;
            // This is the first of many cases that return svg_file_icon_audio. The icon is shared
            // by sixteen hash values in this switch, so several audio extensions end up with the
            // same drawable.
            case 96323:
                if (!extLower.equals(StringDecoder.decode(new byte[]{}, new byte[]{}))) {
                    break;
                }
                return R.drawable.svg_file_icon_audio;
            case 96337:
                if (!extLower.equals(StringDecoder.decode(new byte[]{}, new byte[]{}))) {
                    break;
                }
                return R.drawable.svg_file_icon_audio;
            case 96790:
                if (!extLower.equals(StringDecoder.decode(new byte[]{}, new byte[]{}))) {
                    break;
                }
                return R.drawable.svg_file_icon_audio;
            case 98248:
                if (!extLower.equals(StringDecoder.decode(new byte[]{}, new byte[]{}))) {
                    break;
                }
                return R.drawable.svg_file_icon_audio;
            case 98336:
                if (!extLower.equals(StringDecoder.decode(new byte[]{}, new byte[]{}))) {
                    break;
                }
                return R.drawable.svg_file_icon_audio;
            case 98723:
                if (!extLower.equals(StringDecoder.decode(new byte[]{}, new byte[]{}))) {
                    break;
                }
                return R.drawable.svg_file_icon_html;
            case 98822:
                if (!extLower.equals(StringDecoder.decode(new byte[]{}, new byte[]{}))) {
                    break;
                }
                return R.drawable.svg_file_icon_csv;
            // svg_file_icon_doc is also returned by the case for hash 3088960, so two different
            // extensions share this icon.
            case 99640:
                if (!extLower.equals(StringDecoder.decode(new byte[]{}, new byte[]{}))) {
                    break;
                }
                return R.drawable.svg_file_icon_doc;
            case 103404:
                if (!extLower.equals(StringDecoder.decode(new byte[]{}, new byte[]{}))) {
                    break;
                }
                return R.drawable.svg_file_icon_hlp;
            case 106447:
                if (!extLower.equals(StringDecoder.decode(new byte[]{}, new byte[]{}))) {
                    break;
                }
                return R.drawable.svg_file_icon_audio;
            case 106458:
                if (!extLower.equals(StringDecoder.decode(new byte[]{}, new byte[]{}))) {
                    break;
                }
                return R.drawable.svg_file_icon_audio;
            case 106475:
                if (!extLower.equals(StringDecoder.decode(new byte[]{}, new byte[]{}))) {
                    break;
                }
                return R.drawable.svg_file_icon_audio;
            case 108104:
                if (!extLower.equals(StringDecoder.decode(new byte[]{}, new byte[]{}))) {
                    break;
                }
                return R.drawable.svg_file_icon_audio;
            case 108163:
                if (!extLower.equals(StringDecoder.decode(new byte[]{}, new byte[]{}))) {
                    break;
                }
                return R.drawable.svg_file_icon_audio;
            case 108272:
                if (!extLower.equals(StringDecoder.decode(new byte[]{}, new byte[]{}))) {
                    break;
                }
                return R.drawable.svg_file_icon_audio;
            // This is the last of the audio cases with small hash values; the later audio cases
            // are at 117484, 117835, 3145576 and 3642105.
            case 109967:
                if (!extLower.equals(StringDecoder.decode(new byte[]{}, new byte[]{}))) {
                    break;
                }
                return R.drawable.svg_file_icon_audio;
            case 110834:
                if (!extLower.equals(StringDecoder.decode(new byte[]{}, new byte[]{}))) {
                    break;
                }
                return R.drawable.svg_file_icon_pdf;
            // svg_file_icon_ppt is also returned by the case for hash 3447940.
            case 111220:
                if (!extLower.equals(StringDecoder.decode(new byte[]{}, new byte[]{}))) {
                    break;
                }
                return R.drawable.svg_file_icon_ppt;
            case 113252:
                if (!extLower.equals(StringDecoder.decode(new byte[]{}, new byte[]{}))) {
                    break;
                }
                return R.drawable.svg_file_icon_rtf;
            case 115312:
                if (!extLower.equals(StringDecoder.decode(new byte[]{}, new byte[]{}))) {
                    break;
                }
                return R.drawable.svg_file_icon_txt;
            case 117484:
                if (!extLower.equals(StringDecoder.decode(new byte[]{}, new byte[]{}))) {
                    break;
                }
                return R.drawable.svg_file_icon_audio;
            case 117835:
                if (!extLower.equals(StringDecoder.decode(new byte[]{}, new byte[]{}))) {
                    break;
                }
                return R.drawable.svg_file_icon_audio;
            // svg_file_icon_xls is also returned by the case for hash 3682393.
            case 118783:
                if (!extLower.equals(StringDecoder.decode(new byte[]{}, new byte[]{}))) {
                    break;
                }
                return R.drawable.svg_file_icon_xls;
            case 118807:
                if (!extLower.equals(StringDecoder.decode(new byte[]{}, new byte[]{}))) {
                    break;
                }
                return R.drawable.svg_file_icon_html;
            case 120609:
                if (!extLower.equals(StringDecoder.decode(new byte[]{}, new byte[]{}))) {
                    break;
                }
                return R.drawable.svg_file_icon_zip;
            case 3088960:
                if (!extLower.equals(StringDecoder.decode(new byte[]{}, new byte[]{}))) {
                    break;
                }
                return R.drawable.svg_file_icon_doc;
            case 3120248:
                if (!extLower.equals(StringDecoder.decode(new byte[]{}, new byte[]{}))) {
                    break;
                }
                return R.drawable.svg_file_icon_epub;
            case 3145576:
                if (!extLower.equals(StringDecoder.decode(new byte[]{}, new byte[]{}))) {
                    break;
                }
                return R.drawable.svg_file_icon_audio;
            case 3213227:
                if (!extLower.equals(StringDecoder.decode(new byte[]{}, new byte[]{}))) {
                    break;
                }
                return R.drawable.svg_file_icon_html;
            case 3254818:
                if (!extLower.equals(StringDecoder.decode(new byte[]{}, new byte[]{}))) {
                    break;
                }
                return R.drawable.svg_file_icon_html;
            case 3357033:
                if (!extLower.equals(StringDecoder.decode(new byte[]{}, new byte[]{}))) {
                    break;
                }
                return R.drawable.svg_file_icon_mobi;
            case 3447940:
                if (!extLower.equals(StringDecoder.decode(new byte[]{}, new byte[]{}))) {
                    break;
                }
                return R.drawable.svg_file_icon_ppt;
            case 3642105:
                if (!extLower.equals(StringDecoder.decode(new byte[]{}, new byte[]{}))) {
                    break;
                }
                return R.drawable.svg_file_icon_audio;
            case 3682393:
                if (!extLower.equals(StringDecoder.decode(new byte[]{}, new byte[]{}))) {
                    break;
                }
                return R.drawable.svg_file_icon_xls;
            // This is the largest hash value in the switch and the only case that returns the
            // pages icon.
            case 106426308:
                if (!extLower.equals(StringDecoder.decode(new byte[]{}, new byte[]{}))) {
                    break;
                }
                return R.drawable.svg_file_icon_pages;
            // The default case needs no work of its own, because every mismatched case also breaks
            // out to the single fallback below.
            default:
                break;
        }
        // This is the shared fallback: it catches unmatched hashes and hash collisions whose text
        // differs, for example an extension that appears in no case at all.
        return R.drawable.svg_file_icon_unknow;
    }
}

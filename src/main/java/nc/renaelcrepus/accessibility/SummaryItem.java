package nc.renaelcrepus.accessibility;

public final class SummaryItem {

    public final String key;
    public final CharSequence title;
    public final CharSequence summary;
    public final String path;
    public final String description;

    public SummaryItem(String key, CharSequence title, CharSequence summary, String path, String description) {
        Preconditions.checkNotNull(key, StringDecoder.decode(new byte[]{}, new byte[]{}));
        Preconditions.checkNotNull(title, StringDecoder.decode(new byte[]{}, new byte[]{}));
        Preconditions.checkNotNull(summary, StringDecoder.decode(new byte[]{}, new byte[]{}));
        Preconditions.checkNotNull(path, StringDecoder.decode(new byte[]{}, new byte[]{}));
        Preconditions.checkNotNull(description, StringDecoder.decode(new byte[]{}, new byte[]{}));
        this.key = key;
        this.title = title;
        this.summary = summary;
        this.path = path;
        this.description = description;
    }

    @Override
    public boolean equals(Object obj) {
        boolean equals;
        boolean equals2;
        boolean equals3;
        boolean equals4;
        boolean equals5;
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof SummaryItem)) {
            return false;
        }
        SummaryItem summaryItem = (SummaryItem) obj;
        String str = this.key;
        String str2 = summaryItem.key;
        equals = Preconditions.equal(str, str2);
        if (!equals) {
            return false;
        }
        CharSequence charSequence = this.title;
        CharSequence charSequence2 = summaryItem.title;
        equals2 = Preconditions.equal(charSequence, charSequence2);
        if (!equals2) {
            return false;
        }
        CharSequence charSequence3 = this.summary;
        CharSequence charSequence4 = summaryItem.summary;
        equals3 = Preconditions.equal(charSequence3, charSequence4);
        if (!equals3) {
            return false;
        }
        String str3 = this.path;
        String str4 = summaryItem.path;
        equals4 = Preconditions.equal(str3, str4);
        if (!equals4) {
            return false;
        }
        String str5 = this.description;
        String str6 = summaryItem.description;
        equals5 = Preconditions.equal(str5, str6);
        return equals5;
    }

    @Override
    public int hashCode() {
        return (((((((this.key.hashCode() * 31) + this.title.hashCode()) * 31) + this.summary.hashCode()) * 31) + this.path.hashCode()) * 31) + this.description.hashCode();
    }

    @Override
    public String toString() {
        return StringDecoder.decode(new byte[]{}, new byte[]{}) + this.key + StringDecoder.decode(new byte[]{}, new byte[]{}) + this.title + StringDecoder.decode(new byte[]{}, new byte[]{}) + this.summary + StringDecoder.decode(new byte[]{}, new byte[]{}) + this.path + StringDecoder.decode(new byte[]{}, new byte[]{}) + this.description + ')';
    }


}

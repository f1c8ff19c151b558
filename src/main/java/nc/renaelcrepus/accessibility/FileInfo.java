/*
 * Mutable description of one file or folder, giving path, size and modification time to
 * BaseFileInfo through its getters. It adds a type, a folder flag and three long fields that start
 * at -1 as an unset marker, which isIncomplete checks.
 */
package nc.renaelcrepus.accessibility;

public final class FileInfo extends BaseFileInfo {
   /**
    * -1 means the type has not been set.
    */
   public int fileType = -1;
   public String path = "";
   public long size;
   public long dateModified;
   public boolean folder;
   public long addedTime = -1L;
   public long expiredTime = -1L;
   public long totalSize = -1L;

   @Override
   public String getPath() {
      return this.path;
   }

   /**
    * Rejects null so getPath never returns null; the default is an empty string.
    */
   public void setPath(String path) {
      Preconditions.checkNotNullParameter(path, StringDecoder.decode(new byte[]{}, new byte[]{}));
      this.path = path;
   }

   @Override
   public long getSize() {
      return this.size;
   }

   @Override
   public long getDateModified() {
      return this.dateModified;
   }

   public final boolean isIncomplete() {
      // True if any of the three fields is still -1. Example: addedTime 1000, expiredTime -1,
      // totalSize 500 gives true. The non-short-circuit | only evaluates all three comparisons,
      // which have no side effects.
      return this.addedTime == -1L | this.expiredTime == -1L | this.totalSize == -1L;
   }

   @Override
   public String toString() {
      // Lists fileType, size, dateModified, path, folder, addedTime, expiredTime and totalSize in
      // that order, each after its label and separated by spaces.
      return StringDecoder.decode(new byte[]{}, new byte[]{}) + StringDecoder.decode(new byte[]{}, new byte[]{}) + this.fileType + ' ' + StringDecoder.decode(new byte[]{}, new byte[]{}) + this.size + ' ' + StringDecoder.decode(new byte[]{}, new byte[]{}) + this.dateModified + ' ' + StringDecoder.decode(new byte[]{}, new byte[]{}) + this.path + ' ' + StringDecoder.decode(new byte[]{}, new byte[]{}) + this.folder + ' ' + StringDecoder.decode(new byte[]{}, new byte[]{}) + this.addedTime + ' ' + StringDecoder.decode(new byte[]{}, new byte[]{}) + this.expiredTime + ' ' + StringDecoder.decode(new byte[]{}, new byte[]{}) + this.totalSize + ']';
   }
}

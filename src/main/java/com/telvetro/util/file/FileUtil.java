package com.telvetro.util.file;

/**
 * File related utility methods.
 * 
 *
 */
public class FileUtil {
    
    /**
     * Constant representing a period in the file name.
     */
    public static final char PERIOD = '.';
    
    /**
     * Hiding constructor to prevent instantiation of the class.
     */
    private FileUtil() {
    }
    
    /**
     * Returns the file type extension from the supplied file name.
     * If the length of the file name is 0, the period position is beyond the
     * length of the file name, or there is no period in the file name, 
     * the empty string is returned.
     * 
     * @return the file type extension from the supplied file name.
     */
    public static String getFileExtension(String fileName) {
        String fileExtension = "";
        
        // Uses the last period, so "a.tar.gz" gives "gz". A null fileName throws
        // NullPointerException.
        int periodPosition = fileName.lastIndexOf(PERIOD);
        if (periodPosition > -1 && periodPosition < fileName.length()) {
            // A name that ends in a period, such as "a.", gives the empty string.
            fileExtension = fileName.substring(periodPosition + 1);
        }

        return fileExtension;
    }
    
    /**
     * Returns the file name without the file type extension from the 
     * supplied file name.
     * If the length of the file name is 0, or there is no period in the file 
     * name, the supplied file name is returned. 
     * 
     * @return the file name without the file type extension from the 
     *         supplied file name.
     */
    public static String getFileNameWithoutExtension(String fileName) {
        String fileNameWithoutExtension = fileName;
        
        // Also cuts at the last period, so "a.tar.gz" becomes "a.tar" and ".profile" becomes the
        // empty string.
        int periodPosition = fileName.lastIndexOf(PERIOD);
        if (periodPosition > -1) {
            fileNameWithoutExtension = fileName.substring(0, periodPosition);
        }

        return fileNameWithoutExtension;
    }
    
}

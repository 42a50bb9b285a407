/*
 * Gives the permission name as a string constant that code can reference.
 */
package com.zalrilin.demo.yumeng;

public final class Manifest {

    public final static class permission {
        public final static String MOUNT_UNMOUNT_FILESYSTEMS = "android.permission.MOUNT_UNMOUNT_FILESYSTEMS";
    }

}

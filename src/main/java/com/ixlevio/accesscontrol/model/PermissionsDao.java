/*
 * Declares the writes and reads on the cached permission rows. The single-row lookup and the
 * existence check both key on the integer type.
 */
package com.ixlevio.accesscontrol.model;

/**
 * The cached permissions, one row per permission type. PermissionsDao_Impl implements it.
 */
public interface PermissionsDao {
    void upsert(PermissionsData... data);

    void updatePermissionsData(PermissionsData... data);

    void delete(PermissionsData data);

    void deleteAll();

    PermissionsData getPermissionsByType(int type);

    boolean isPermissionExistByType(int type);
}

// Stand-in for the small SQLite ORM the entities were written against (no registry serves it):
// how a primary key gets its value.
package lib.data.sql.orm.constant;

public enum PrimaryKeyType {
    /**
     * SQLite assigns the id on insert when the field holds less than 1; the id is written back.
     */
    AUTO_INCREMENT
}

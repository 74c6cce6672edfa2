package app.config2;

/**
 * Identity data of the active user.
 */
public final class ActiveUser {

    /** The user's ID */
    public long userId;
    /** The user's mobile number */
    public String mobileNum;
    /**
     * Starts false until something sets it.
     */
    public boolean active = false;

    public String token;
    /** Display name of the user */
    public String name;
    public int type;
    /**
     * Key bytes are stored as given, with no copy made.
     */
    public byte[] publicKey;
    public byte[] privateKey;
    /**
     * Leaves out the token and the key bytes, so those never appear in this string.
     */
    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("ActiveUser [");
        sb.append("userId=").append(userId);
        sb.append(", mobileNum=").append(mobileNum);
        sb.append(", name=").append(name);
        sb.append("]");
        return sb.toString();
    }
}

// Stand-in for the 4399 billing and sign-in SDK (a sign-in service, not rebuilt): a signed-in user.
package cn.m4399.operate;

public class User {
    private final String mUid;
    private final String mName;

    public User(String uid, String name) {
        mUid = uid;
        mName = name;
    }

    @Override
    public String toString() {
        return "User[uid=" + mUid + ", name=" + mName + "]";
    }
}

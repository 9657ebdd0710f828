import com.quateren.aid.lib.API;
import com.quateren.aid.lib.Account;

/**
 * A caller's part with the plain API: provisions an account from an account key and a
 * provisioning URL, lists the accounts allowed for the URL's host and signs a challenge.
 *
 * java -cp target/classes example/Example.java ACCOUNT_KEY PROVISIONING_URL CHALLENGE PASSWORD
 */
public class Example {

    public static void main(String[] args) throws Exception {
        API.setLogEnabled(false);
        API api = new API();

        Account account = api.provisionAccount(args[0], args[1]);
        System.out.println("Provisioned account: " + account.getId());

        Account[] allowed = api.getAllAccounts(new java.net.URI(args[1]).getHost());
        for (int i = 0; i < allowed.length; i++) {
            System.out.println("Allowed for the host: " + allowed[i].getId());
        }

        System.out.println("Response: " + api.signWithAccount(args[2], account.getId(), args[3]));
    }
}

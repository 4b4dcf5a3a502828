/*
 * Drives the transfer screens through Robolectric. The first three tests sign in and go screen by
 * screen, and the last three build their Intents by hand to check how single screens render. No
 * real back stack is used: open waits for the Intent the current activity starts, checks that it
 * names the expected class, and starts that class with the same Intent. Screens are read through
 * texts, which flattens a view tree into its TextView strings in depth-first order, so a list of
 * label and value rows compares as one flat list.
 */
package com.tallatia.mobile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.support.v4.app.DialogFragment;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.tallatia.mobile.activities.OverviewActivity;
import com.tallatia.mobile.activities.TransferAccountActivity;
import com.tallatia.mobile.activities.TransferAmountActivity;
import com.tallatia.mobile.activities.TransferConfirmActivity;
import com.tallatia.mobile.activities.TransferFXActivity;
import com.tallatia.mobile.activities.TransferReceiptActivity;
import com.tallatia.mobile.activities.fragments.AccountItemFragment;
import com.tallatia.mobile.services.network.base.entity.MoneyRepresentation;
import com.tallatia.mobile.services.network.v1.entity.AccountRepresentation;
import com.tallatia.mobile.services.network.v1.entity.TransferAccountRepresentation;
import com.tallatia.mobile.services.network.v1.entity.TransferRequestDetailsRepresentation;
import com.tallatia.mobile.services.network.v1.entity.TransferRequestRepresentation;
import com.tallatia.mobile.services.network.v1.entity.TransferResponseRepresentation;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Transfers, against the stand-in server as alice: the whole flow, then the rules under it.
 */
@RunWith(RobolectricTestRunner.class)
public class TransferTest extends AppTestSupport {

    @Test
    public void transferFromCheckingUsdToTheEuroCardWithAnFxOfferShowsOnTheOverview() {
        OverviewActivity overview = start(OverviewActivity.class, signIn("alice", "alice-pass")).get();
        // clickRow only sees rows that are laid out, so the drawer must already show the Transfer
        // entry.
        clickRow(drawer(overview), "Transfer");
        TransferAccountActivity accounts = loaded(open(overview, TransferAccountActivity.class));
        // Checking USD offers both directions; Savings EUR, in the next test, offers only Transfer
        // to.
        assertEquals(Arrays.asList("Transfer to", "Transfer from"), options(accounts, "Checking USD"));
        TransferAmountActivity amount = choose(accounts, "Transfer from");
        Spinner from = amount.findViewById(R.id.fromSpinner);
        Spinner to = amount.findViewById(R.id.toSpinner);
        // Choosing Transfer from fixes the source spinner to that account and disables it.
        assertEquals(Arrays.asList("Checking USD"), names(from));
        assertFalse(from.isEnabled());
        // Index 0 is the My account balances heading, so setSelection(3) below picks Mastercard
        // 5454.
        assertEquals(Arrays.asList("My account balances", "Savings EUR", "Visa Prepaid 4242", "Mastercard 5454"), names(to));
        // containsAll does not check order, only that each balance is shown somewhere on the
        // screen.
        assertTrue(texts(amount.getWindow().getDecorView()).containsAll(Arrays.asList("1250.00", "830.50", "75.00", "20.00")));
        to.setSelection(3);
        ((EditText) amount.findViewById(R.id.amount)).setText("10.00");
        amount.findViewById(R.id.nextButton).performClick();

        TransferFXActivity fx = open(amount, TransferFXActivity.class);
        ListView offers = fx.findViewById(R.id.listView);
        // A single offer: 10.00 USD at 1 USD = 0.92 EUR, which gives the 9.20 EUR asserted on the
        // receipt.
        assertEquals(Arrays.asList("10.00 USD", "1 USD = 0.92 EUR"), texts(offers));
        shadowOf(offers).performItemClick(0);
        TransferConfirmActivity confirm = open(fx, TransferConfirmActivity.class);
        // The fee is 0.00 USD, so the total equals the amount.
        assertEquals(Arrays.asList("From", "Checking USD", "To", "Mastercard 5454", "Amount", "10.00 USD",
                "Fee", "0.00 USD", "Total amount", "10.00 USD"), texts(confirm.findViewById(R.id.listView)));
        confirm.findViewById(R.id.confirm).performClick();
        // The second tap comes before the receipt is opened; the check at the end of the test
        // depends on it.
        confirm.findViewById(R.id.confirm).performClick();

        TransferReceiptActivity receipt = open(confirm, TransferReceiptActivity.class);
        List<String> fromRows = texts(receipt.findViewById(R.id.transferFromListView));
        List<String> toRows = texts(receipt.findViewById(R.id.transferToListView));
        // Each receipt list flattens to label, value, label, value and so on, so indexes 1 and 5
        // are the first and third values: account and amount.
        assertEquals(Arrays.asList("Checking USD", "10.00 USD"), Arrays.asList(fromRows.get(1), fromRows.get(5)));
        assertEquals(Arrays.asList("Mastercard 5454", "9.20 EUR"), Arrays.asList(toRows.get(1), toRows.get(5)));
        receipt.findViewById(R.id.closeButton).performClick();
        OverviewActivity after = open(receipt, OverviewActivity.class);
        // The overview loads again after the receipt closes, so the new figures are awaited, not
        // read at once.
        waitUntil(() -> texts(after.getWindow().getDecorView()).containsAll(Arrays.asList("29.20", "Transfer from Checking USD", "9.20")));
        // The second tap on Confirm sent nothing: a second execution of the spent quote would show an error.
        assertNull(confirm.getSupportFragmentManager().findFragmentByTag("errorDialog"));
    }

    /**
     * Savings EUR can only receive. The confirm screen follows the amount screen directly, with no
     * FX step, and a refused confirm leaves the screen ready to try again.
     */
    @Test
    public void transferToSavingsTakesTheChosenSourceSkipsFxAndAFailedConfirmCanBeRetried() {
        signIn("alice", "alice-pass");
        TransferAccountActivity accounts = loaded(start(TransferAccountActivity.class, new Intent()).get());
        assertEquals(Arrays.asList("Transfer to"), options(accounts, "Savings EUR"));
        TransferAmountActivity amount = choose(accounts, "Transfer to");
        assertEquals(Arrays.asList("My account balances", "Checking USD"), names(amount.findViewById(R.id.fromSpinner)));
        assertEquals(Arrays.asList("Savings EUR"), names(amount.findViewById(R.id.toSpinner)));
        // With the destination fixed, the total balance box is hidden.
        assertEquals(View.GONE, amount.findViewById(R.id.totalBalance).getVisibility());
        ((EditText) amount.findViewById(R.id.amount)).setText("900");
        amount.findViewById(R.id.nextButton).performClick();

        TransferConfirmActivity confirm = open(amount, TransferConfirmActivity.class);
        // Index 1 of the flattened rows is the value under From.
        assertEquals("Wallet 100001", texts(confirm.findViewById(R.id.listView)).get(1));
        View button = confirm.findViewById(R.id.confirm);
        button.performClick();
        assertEquals("The amount is more than the available balance of 830.50 EUR.", errorMessage(confirm));
        // The refusal must leave no progress dialog still on screen.
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            assertFalse(dialog instanceof ProgressDialog && dialog.isShowing());
        }
        // Confirm is enabled again, so the user can retry after the error.
        assertTrue(button.isEnabled());
        confirm.findViewById(R.id.cancel).performClick();
        Intent cancel = shadowOf(confirm).getNextStartedActivity();
        assertEquals(TransferAccountActivity.class.getName(), cancel.getComponent().getClassName());
        // assertEquals on the whole flag set means CLEAR_TOP is the only flag.
        assertEquals(Intent.FLAG_ACTIVITY_CLEAR_TOP, cancel.getFlags());
    }

    /**
     * Covers the amount field's rules. Empty, blank and negative amounts keep Next disabled, the
     * total balance box fills in and locks the field, and zero passes that check but is refused
     * when Next is tapped.
     */
    @Test
    public void nextNeedsAnAmountNotStartingWithMinusTheTotalBalanceLocksItAndZeroIsRefused() {
        signIn("alice", "alice-pass");
        TransferAccountActivity accounts = loaded(start(TransferAccountActivity.class, new Intent()).get());
        // The dialog's options are not checked here; the call only opens it so choose can pick a
        // direction.
        options(accounts, "Checking USD");
        TransferAmountActivity amount = choose(accounts, "Transfer from");
        EditText field = amount.findViewById(R.id.amount);
        View next = amount.findViewById(R.id.nextButton);
        CheckBox total = amount.findViewById(R.id.totalBalance);
        for (String text : new String[]{"", "  ", "-1"}) {
            field.setText(text);
            assertFalse(text, next.isEnabled());
        }
        field.setText("1");
        assertTrue(next.isEnabled());
        total.setChecked(true);
        // Checking the box writes the source's full balance into the field and disables it.
        assertEquals("5000.00", field.getText().toString());
        assertFalse(field.isEnabled());
        assertTrue(next.isEnabled());
        total.setChecked(false);
        // Unchecking empties the field rather than restoring the earlier 1, so Next turns off
        // again.
        assertEquals("", field.getText().toString());
        assertTrue(field.isEnabled());
        assertFalse(next.isEnabled());

        field.setText("0");
        next.performClick();
        // The zero amount is refused on tap: the field is cleared, Next goes off and no screen
        // starts.
        assertEquals("Please enter an amount greater than zero.", errorMessage(amount));
        assertEquals("", field.getText().toString());
        assertFalse(next.isEnabled());
        assertNull(shadowOf(amount).getNextStartedActivity());
    }

    /**
     * Calls the private filterAccounts through reflection. It matches transfer accounts to the
     * loaded accounts by external display name and drops any name it does not find.
     */
    @Test
    public void filterAccountsDropsAnAccountNotFoundByName() throws Exception {
        signIn("alice", "alice-pass");
        TransferAccountActivity accounts = loaded(start(TransferAccountActivity.class, new Intent()).get());
        TransferAccountRepresentation savings = new TransferAccountRepresentation();
        savings.setExternalAccountDisplayName("Savings EUR");
        TransferAccountRepresentation unknown = new TransferAccountRepresentation();
        unknown.setExternalAccountDisplayName("Closed account");
        Method filter = TransferAccountActivity.class.getDeclaredMethod("filterAccounts", List.class);
        filter.setAccessible(true);
        // The unchecked cast holds because the expected value below is a list of the fragment's
        // own account objects.
        List<AccountRepresentation> result = (List<AccountRepresentation>) filter.invoke(accounts, Arrays.asList(savings, unknown));

        AccountItemFragment fragment = (AccountItemFragment) accounts.getSupportFragmentManager().findFragmentById(R.id.accountsFragment);
        // The expected element is the fragment's own account at index 1, so the filter returns the
        // loaded account rather than the transfer account it was given.
        assertEquals(Arrays.asList(fragment.getAccounts().get(1)), result);
    }

    @Test
    public void confirmLeavesOutFeeAndTotalWhenTheDetailsCarryNoFee() {
        // The token and secret are set directly in the config service, with no sign-in against the
        // server.
        configService().setToken("token");
        configService().setSecret("secret");
        TransferRequestRepresentation request = new TransferRequestRepresentation();
        request.setSrcAcct(account("Checking USD"));
        request.setDstAcct(account("Savings EUR"));
        request.setMoney(money("10.00", "USD"));
        // The extra keys must match the ones the confirm screen reads; the details object is left
        // empty, so it carries no fee.
        Intent intent = new Intent().putExtra("transferRequest", request).putExtra("parentActivity", "AMOUNT")
                .putExtra("transferRequestDetails", new TransferRequestDetailsRepresentation());
        TransferConfirmActivity confirm = start(TransferConfirmActivity.class, intent).get();
        // The rows stop after Amount: with no fee there are no Fee or Total amount rows.
        assertEquals(Arrays.asList("From", "Checking USD", "To", "Savings EUR", "Amount", "10.00 USD"),
                texts(confirm.findViewById(R.id.listView)));
    }

    @Test
    public void receiptShowsOnlyTheSidesTheServerReturned() {
        configService().setToken("token");
        configService().setSecret("secret");
        TransferRequestRepresentation request = new TransferRequestRepresentation();
        request.setSrcAcct(account("Checking USD"));
        request.setDstAcct(account("Savings EUR"));
        TransferResponseRepresentation response = new TransferResponseRepresentation();
        // The response has only an outgoing side: a receipt ID of 7 and 9.20 EUR out.
        response.setJeeIdOut(7L);
        response.setOut(money("9.20", "EUR"));
        Intent intent = new Intent().putExtra("transferRequest", request).putExtra("transferResponse", response);
        TransferReceiptActivity receipt = start(TransferReceiptActivity.class, intent).get();
        // With no incoming side in the response, the From headline and container are hidden.
        assertEquals(View.GONE, receipt.findViewById(R.id.transferFromHeadline).getVisibility());
        assertEquals(View.GONE, receipt.findViewById(R.id.transferFromContainer).getVisibility());
        assertEquals(View.VISIBLE, receipt.findViewById(R.id.transferToContainer).getVisibility());
        assertEquals(Arrays.asList("Account", "Savings EUR", "Receipt ID", "7", "Transfer amount", "9.20 EUR"),
                texts(receipt.findViewById(R.id.transferToListView)));
    }

    private static TransferAccountRepresentation account(String name) {
        TransferAccountRepresentation account = new TransferAccountRepresentation();
        account.setDisplayName(name);
        return account;
    }

    /**
     * The amount is kept as a string, the same form in which the screens display it.
     */
    private static MoneyRepresentation money(String amount, String currency) {
        MoneyRepresentation money = new MoneyRepresentation();
        money.setAmountStr(amount);
        money.setCurrencyCode(currency);
        return money;
    }

    /** The account list once its accounts have come from the server. */
    private TransferAccountActivity loaded(TransferAccountActivity activity) {
        AccountItemFragment fragment = (AccountItemFragment) activity.getSupportFragmentManager().findFragmentById(R.id.accountsFragment);
        // Waits for both conditions, so that a row tap does not land while the list is still
        // loading.
        waitUntil(() -> fragment.getItemCount() > 0 && !fragment.isLoadingData());
        return activity;
    }

    /** Taps the account and returns the directions the dialog offers. */
    private List<String> options(TransferAccountActivity activity, String account) {
        AccountItemFragment fragment = (AccountItemFragment) activity.getSupportFragmentManager().findFragmentById(R.id.accountsFragment);
        clickRow(fragment.getListView(), account);
        // The direction dialog appears asynchronously; it is found by its fragment tag.
        waitUntil(() -> activity.getSupportFragmentManager().findFragmentByTag("transferMethodDialog") != null);
        // Each returned string is one row of the dialog's list.
        return texts(methodList(activity));
    }

    /** Chooses the direction and opens the amount screen the account screen starts. */
    private TransferAmountActivity choose(TransferAccountActivity activity, String option) {
        clickRow(methodList(activity), option);
        return open(activity, TransferAmountActivity.class);
    }

    private static ListView methodList(TransferAccountActivity activity) {
        return ((AlertDialog) ((DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("transferMethodDialog"))
                .getDialog()).getListView();
    }

    /** Waits for the screen the activity starts, which must be the given one, and starts it. */
    private <T extends Activity> T open(Activity activity, Class<T> type) {
        // A one-element array lets the lambda store the Intent it polls for.
        Intent[] intent = new Intent[1];
        // getNextStartedActivity removes the Intent from the queue, so each started screen can be
        // opened only once.
        waitUntil(() -> (intent[0] = shadowOf(activity).getNextStartedActivity()) != null);
        assertEquals(type.getName(), intent[0].getComponent().getClassName());
        return start(type, intent[0]).get();
    }

    private static List<String> names(Spinner spinner) {
        List<String> names = new ArrayList<>();
        for (int i = 0; i < spinner.getCount(); i++) {
            // A null convertView builds every item fresh, including ones not on screen; an item
            // with several TextViews adds several names.
            names.addAll(texts(spinner.getAdapter().getView(i, null, spinner)));
        }
        return names;
    }

    private static void clickRow(ListView list, String text) {
        // Only laid-out children are searched, and the child index is used as the adapter
        // position. This is correct only while the list's first visible row is position 0.
        for (int i = 0; i < list.getChildCount(); i++) {
            if (texts(list.getChildAt(i)).contains(text)) {
                shadowOf(list).performItemClick(i);
                return;
            }
        }
        // The failure message lists every text the list shows, to help find a missing or renamed
        // row.
        fail("no row " + text + " in " + texts(list));
    }

    private static List<String> texts(View view) {
        List<String> texts = new ArrayList<>();
        // EditText, Button and CheckBox are TextView subclasses, so their text is collected too;
        // views that are neither TextView nor ViewGroup add nothing.
        if (view instanceof TextView) {
            texts.add(((TextView) view).getText().toString());
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts.addAll(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return texts;
    }
}

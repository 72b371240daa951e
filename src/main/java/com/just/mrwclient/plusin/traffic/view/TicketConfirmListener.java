/*
 * Confirms the ticket-entry dialog for one of three ticket slots in YdcpActivity. onButtonClick
 * counts the tickets of five kinds and runs validateTicket. On success it writes the choice into
 * the slot view's tag and labels, refreshes activity.ticketCount and the pre-order info, and
 * closes the dialog. A failed check shows a toast, sometimes shakes the offending field, and keeps
 * the dialog open for correction.
 */
package com.just.mrwclient.plusin.traffic.view;

import android.content.DialogInterface;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.Spinner;
import android.widget.TableRow;
import android.widget.Toast;

import com.just.mrwclient.plusin.component.ButtonCallback;
import com.just.mrwclient.plusin.traffic.R;
import com.just.mrwclient.plusin.utils.CodeTables;
import com.just.mrwclient.plusin.utils.IdCardValidator;
import com.just.mrwclient.plusin.utils.TrainUtils;

class TicketConfirmListener implements ButtonCallback {

    /**
     * sourceView is the slot button that opened the dialog; its id (selTicket1, selTicket2 or
     * selTicket3) picks which labels are updated, and its tag receives the result.
     */
    private final View sourceView;
    private final Spinner ticketSpinner;
    private final AutoCompleteTextView idInput;
    private final TableRow idRow;

    TicketConfirmListener(YdcpActivity activity, View sourceView, Spinner ticketSpinner, AutoCompleteTextView idInput, TableRow idRow) {
        this.activity = activity;
        this.sourceView = sourceView;
        this.ticketSpinner = ticketSpinner;
        this.idInput = idInput;
        this.idRow = idRow;
    }

    final YdcpActivity activity;

    /**
     * Runs the checks in order and returns false at the first failure: slot one may not use
     * spinner position 1, the five counts may total at most 3, position 1 is refused when p2Cnt is
     * already 2 or more, and a visible id row needs a valid number. Success also saves the id as a
     * favourite via TrainUtils.addFavoriteIdCard.
     */
    private boolean validateTicket(int tag, int p1Cnt, int p2Cnt, int p3Cnt, int sCnt, int kCnt) {
        boolean result = false;
        if (tag == R.id.selTicket1) {
            if (ticketSpinner.getSelectedItemPosition() == 1) {
                Toast.makeText(activity, "第1张票不能为小孩票。", Toast.LENGTH_SHORT).show();
                TrainUtils.shakeView(ticketSpinner);
                return result;
            }
        }
        // Example: counts 2, 1, 0, 0, 1 sum to 4 and are rejected, while 2, 1, 0, 0, 0 sum to 3
        // and pass.
        if (p1Cnt + p2Cnt + p3Cnt + sCnt + kCnt > 3) {
            Toast.makeText(activity, "订票总数不能超过3张。", Toast.LENGTH_SHORT).show();
            return result;

        }
        if (1 == ticketSpinner.getSelectedItemPosition()) {
            if (p2Cnt >= 2) {
                Toast.makeText(activity, "请至少要订1张非小孩票。", Toast.LENGTH_SHORT).show();
                return result;
            }
        }
        if (idRow.getVisibility() == View.VISIBLE) {
            // Certificate positions 0 and 1 are checked with IdCardValidator on the trimmed,
            // upper-cased text; any other type only needs at least five characters after trimming.
            if (activity.certTypeSpinner.getSelectedItemPosition() == 0 || 1 == activity.certTypeSpinner.getSelectedItemPosition()) {
                String id = idInput.getText().toString().trim();
                if (!IdCardValidator.isValidIdCard(id.toUpperCase())) {
                    Toast.makeText(activity, "身份证不合法,请检查输入。", Toast.LENGTH_SHORT).show();
                    TrainUtils.shakeView(idInput);
                    return result;
                }
            } else {
                if (idInput.getText().toString().trim().length() < 5) {
                    Toast.makeText(activity, "证件输入不合法，请检查输入。", Toast.LENGTH_SHORT)
                            .show();
                    TrainUtils.shakeView(idInput);
                    return result;
                }
            }
        }

        // The certificate name shown at the spinner position is the key into
        // CodeTables.idTypeCodes; the id is saved upper-cased but not trimmed, unlike the text
        // that was validated.
        String certType = (String) CodeTables.idTypeCodes.get(activity.certTypes[activity.certTypeSpinner.getSelectedItemPosition()]);
        System.out.println(certType);
        TrainUtils.addFavoriteIdCard(activity, certType, idInput.getText().toString()
                .toUpperCase());
        result = true;
        return result;
    }


    @Override
    public void onButtonClick(DialogInterface dialog, View icon) {
        int p1Cnt = activity.countTickets(0);
        int p2Cnt = activity.countTickets(1);
        int p3Cnt = activity.countTickets(2);
        int sCnt = activity.countTickets(3);
        int kCnt = activity.countTickets(4);
        if (validateTicket(sourceView.getId(), p1Cnt, p2Cnt, p3Cnt, sCnt, kCnt)) {
            int pos = ticketSpinner.getSelectedItemPosition();
            StringBuilder builder = new StringBuilder();
            // The tag holds ticket position, certificate position and trimmed id separated by
            // commas, e.g. "0,1,ab123" for ticket 0, certificate 1 and input " ab123 ".
            builder.append(pos).append(",").append(activity.certTypeSpinner.getSelectedItemPosition()).append(",").append(idInput.getText().toString().trim());
            sourceView.setTag(builder.toString());
            switch (sourceView.getId()) {
                case R.id.selTicket1:
                    // Only slot one reveals the pre-order button and puts the id into its
                    // ticket_info text; it has no delete view to show.
                    activity.preOrderButton.setVisibility(View.VISIBLE);
                    activity.ticketInfoView1.setText(activity.getString(R.string.ticket_info, activity.ticketTypes[pos], activity.certTypes[activity.certTypeSpinner.getSelectedItemPosition()], idInput.getText().toString().trim()));
                    activity.certView1.setText(idInput.getText().toString().trim());
                    activity.certInfoLayout1.setVisibility(View.VISIBLE);
                    break;
                case R.id.selTicket2:
                    // For slots two and three, spinner position 1 formats ticket_info with an
                    // empty certificate name, and any other position uses the selected certificate
                    // name.
                    if (ticketSpinner.getSelectedItemPosition() != 1) {
                        activity.ticketInfoView2.setText(activity.getString(R.string.ticket_info, activity.ticketTypes[pos], activity.certTypes[activity.certTypeSpinner.getSelectedItemPosition()]));
                    } else {
                        activity.ticketInfoView2.setText(activity.getString(R.string.ticket_info, activity.ticketTypes[pos], ""));
                    }
                    activity.certView2.setText(idInput.getText().toString().trim());
                    activity.certInfoLayout2.setVisibility(View.VISIBLE);
                    activity.deleteView2.setVisibility(View.VISIBLE);
                    break;
                case R.id.selTicket3:
                    if (ticketSpinner.getSelectedItemPosition() != 1) {
                        activity.ticketInfoView3.setText(activity.getString(R.string.ticket_info, activity.ticketTypes[pos], activity.certTypes[activity.certTypeSpinner.getSelectedItemPosition()]));
                    } else {
                        activity.ticketInfoView3.setText(activity.getString(R.string.ticket_info, activity.ticketTypes[pos], ""));
                    }
                    activity.certView3.setText(idInput.getText().toString().trim());
                    activity.certInfoLayout3.setVisibility(View.VISIBLE);
                    activity.deleteView3.setVisibility(View.VISIBLE);
                    break;
                default:
                    break;
            }
            // ticketCount is recomputed after the slot's tag and labels change; then the dialog
            // closes and updatePreOrderInfo runs.
            activity.ticketCount = activity.countTickets(-1);
            dialog.dismiss();
            activity.updatePreOrderInfo();
        }
    }
}

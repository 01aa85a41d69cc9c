/*
 * Wraps the purchase web-service calls: each packs its String arguments into an ordered name-value
 * list and sends it through NetTool.absRequestWs with a SOAP method name and a matching "urn:"
 * action. The result is the raw response string, or null when the SOAP call failed. The confirm
 * call uses server URL index 10, while the bill-building and finishing calls use index 11. The
 * shared instance is created lazily by getInstance.
 */
package com.dalrivo.mathlkmicroclass.action;

import com.android.util.app.serverResoure;
import com.android.util.net.NetTool;

import java.util.ArrayList;

import org.apache.http.message.BasicNameValuePair;

public class BillAction {
    /**
     * Filled lazily by getInstance; the class keeps no other state, so every instance behaves the
     * same.
     */
    public static BillAction manager = null;

    public static BillAction getInstance() {
        if (manager == null) {
            manager = new BillAction();
        }
        return manager;
    }

    //微课购买第一步，得到订单数据
    public String IConfirmBillForServer(String prodType, String prodID,
                                        String beanFee, String studnetId, String ctrlCode) {
        // Names go out verbatim as SOAP property names in the order added, so renaming one,
        // including studnetId, changes what the service receives.
        ArrayList<BasicNameValuePair> params = new ArrayList<BasicNameValuePair>();
        BasicNameValuePair parm1 = new BasicNameValuePair(
                "prodID", prodID);
        BasicNameValuePair parm2 = new BasicNameValuePair(
                "beanFee", beanFee);
        BasicNameValuePair parm3 = new BasicNameValuePair(
                "studnetId", studnetId);
        BasicNameValuePair parm4 = new BasicNameValuePair(
                "ctrlCode", ctrlCode);

        params.add(parm1);
        params.add(parm2);
        params.add(parm3);
        params.add(parm4);
        // The method name and the SOAPAction string differ only by the "urn:" prefix; a null
        // result means absRequestWs caught an exception.
        String restult = NetTool.absRequestWs("IConfimBill", params,
                serverResoure.getServerUrl(10), "urn:IConfimBill");

        return restult;

    }

    //微课购买第二步，生成订单
    public String IBuildBillForServer(String payTypeId, String prodID,
                                      String beanFee, String studnetId, String ctrlCode, String promoCode) {
        // Same shape as the confirm request, plus payTypeId first and promoCode last, for six
        // properties in all.
        ArrayList<BasicNameValuePair> params = new ArrayList<BasicNameValuePair>();
        BasicNameValuePair parm0 = new BasicNameValuePair(
                "payTypeId", payTypeId);
        BasicNameValuePair parm1 = new BasicNameValuePair(
                "prodID", prodID);
        BasicNameValuePair parm2 = new BasicNameValuePair(
                "beanFee", beanFee);
        BasicNameValuePair parm3 = new BasicNameValuePair(
                "studnetId", studnetId);
        BasicNameValuePair parm4 = new BasicNameValuePair(
                "ctrlCode", ctrlCode);
        BasicNameValuePair parm5 = new BasicNameValuePair(
                "promoCode", promoCode);
        params.add(parm0);
        params.add(parm1);
        params.add(parm2);
        params.add(parm3);
        params.add(parm4);
        params.add(parm5);
        // Calls IBuildFiveCourseBill on endpoint 11, and whatever text the service returns passes
        // through unparsed.
        String faceXml = NetTool.absRequestWs("IBuildFiveCourseBill", params,
                serverResoure.getServerUrl(11), "urn:IBuildFiveCourseBill");

        return faceXml;

    }

    //购买学点，生成订单
    public String iBuildBillForXuedian(String payTypeId, String beanFee,
                                       String studnetId, String ctrlCode, String promoCode) {
        // Unlike IBuildBillForServer this sends no prodID and calls IBuildDianshuBill; the local
        // names skip parm1, but the list order is payTypeId, beanFee, studnetId, ctrlCode,
        // promoCode.
        ArrayList<BasicNameValuePair> params = new ArrayList<BasicNameValuePair>();
        BasicNameValuePair parm0 = new BasicNameValuePair(
                "payTypeId", payTypeId);
        BasicNameValuePair parm2 = new BasicNameValuePair(
                "beanFee", beanFee);
        BasicNameValuePair parm3 = new BasicNameValuePair(
                "studnetId", studnetId);
        BasicNameValuePair parm4 = new BasicNameValuePair(
                "ctrlCode", ctrlCode);
        BasicNameValuePair parm5 = new BasicNameValuePair(
                "promoCode", promoCode);
        params.add(parm0);
        params.add(parm2);
        params.add(parm3);
        params.add(parm4);
        params.add(parm5);
        String faceXml = NetTool.absRequestWs("IBuildDianshuBill", params,
                serverResoure.getServerUrl(11), "urn:IBuildDianshuBill");

        return faceXml;
    }

    //购买后，完成订单
    public String IFinishBillForServer(String billId, String studnetId, String c_rsa_private, String ctrlCode) {
        // Four properties, with billId first, go to IFinishBill on endpoint 11; the values pass
        // through as given, with no null or empty check before the call.
        ArrayList<BasicNameValuePair> params = new ArrayList<BasicNameValuePair>();
        BasicNameValuePair parm1 = new BasicNameValuePair(
                "billId", billId);
        BasicNameValuePair parm2 = new BasicNameValuePair(
                "studnetId", studnetId);
        BasicNameValuePair parm3 = new BasicNameValuePair(
                "c_rsa_private", c_rsa_private);
        BasicNameValuePair parm4 = new BasicNameValuePair(
                "ctrlCode", ctrlCode);
        params.add(parm1);
        params.add(parm2);
        params.add(parm3);
        params.add(parm4);
        String faceXml = NetTool.absRequestWs("IFinishBill", params,
                serverResoure.getServerUrl(11), "urn:IFinishBill");

        return faceXml;

    }


}

/*
 * Opens the offer search form with its criteria passed as JSON in the info extra, works its
 * controls, and reads the criteria it returns in the same extra. open signs in a sampler session
 * and builds the activity from that intent. Each test then calls onConfirm to produce the result.
 */
package com.belvitro.wyk.sampler.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import com.belvitro.wyk.R;
import com.belvitro.wyk.sampler.SamplerSession;
import com.belvitro.wyk.sampler.model.SearchInfo;
import com.belvitro.wyk.utils.ObjUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The offer search form: its status choice goes back in the criteria, and its enquiry number takes digits. */
@RunWith(RobolectricTestRunner.class)
public class SamplerOfferSearchActivityTest {

    /**
     * info must be JSON that SearchInfo reads; "{}" gives empty criteria.
     */
    private static SamplerOfferSearchActivity open(String info) throws Exception {
        SamplerSession.signIn(12);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SamplerOfferSearchActivity.class).putExtra("info", info);
        return Robolectric.buildActivity(SamplerOfferSearchActivity.class, intent).setup().get();
    }

    @Test
    public void choosingAllStatusesClearsTheStatusTheCriteriaCameWith() throws Exception {
        // The incoming criteria carry status 2 and a key.
        SamplerOfferSearchActivity search = open("{\"status\":2,\"key\":\"衬衫\"}");

        ((ViewGroup) search.findViewById(R.id.search_wrapLayout)).getChildAt(0).performClick();
        // The first status choice stands for all statuses: after it, confirm returns status 0 and
        // leaves the key as it came in.
        search.onConfirm(null);

        SearchInfo info = ObjUtils.json2Obj(shadowOf(search).getResultIntent().getStringExtra("info"), SearchInfo.class);
        assertEquals(0, info.getStatus());
        assertEquals("衬衫", info.getKey());
    }

    @Test
    public void theEnquiryNumberTakesDigitsOnly() throws Exception {
        SamplerOfferSearchActivity search = open("{}");
        EditText number = search.findViewById(R.id.search_orderEt);
        number.requestFocus();
        // Text is committed through an input connection, as a keyboard would send it, and only the
        // digits 12 of XJ12 are expected to remain.
        number.onCreateInputConnection(new EditorInfo()).commitText("XJ12", 1);
        assertEquals("12", number.getText().toString());
        // Confirm runs with the digits-only number; its result is not read.
        search.onConfirm(null);
    }
}

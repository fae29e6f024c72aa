/*
 * Loads lens-selection tables from bundled JSON assets once, at construction, and answers lookups
 * against them. It also keeps the default FlatK, MRS, HeightDiff and User in an ACache-backed
 * store. The constructor restores the cached defaults, then parses each asset into fields; later
 * queries read only those fields, so they rely on construction having finished. CRTE records are
 * found in three ways: by hyphen-joined keys such as "bc-rzd-lza", by scanning parsed lists, or by
 * matching against the lens-system arrays, where a CRTE field equal to 0 acts as a wildcard.
 * Province names come from the cache first and are then replaced by an asynchronous network
 * response. Defaults changed through the setters reach the cache only when synchronize is called.
 */
package com.evmeza.app.crtlensselector.data;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.cheerthink.app.components.utils.ACache;
import com.evmeza.app.crtlensselector.api.GetProvincesApi;
import com.evmeza.app.crtlensselector.models.CRTE;
import com.evmeza.app.crtlensselector.models.FlatK;
import com.evmeza.app.crtlensselector.models.HeightDiff;
import com.evmeza.app.crtlensselector.models.MRS;
import com.evmeza.app.crtlensselector.models.User;
import com.evmeza.app.crtlensselector.network.JSONCallback;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import okhttp3.Call;

/**
 * All data lives in instance fields filled by the constructor, and no method reloads the assets,
 * so picking up changed files needs a new instance.
 */
public class DataManager {


    /**
     * Filled in file order from the BC, RZD1, RZD2, LZA1 and LZA2 arrays of
     * bozd_convert_data_5mm.json; the getters below return these live lists, so a caller that
     * edits one changes the shared data.
     */
    private List<Integer> bcData5mm = new ArrayList<>();
    private List<Integer> rzd1Data5mm = new ArrayList<>();
    private List<Integer> rzd2Data5mm = new ArrayList<>();
    private List<Integer> lza1Data5mm = new ArrayList<>();
    private List<Integer> lza2Data5mm = new ArrayList<>();

    /**
     * Same layout as the 5mm lists, but filled from bozd_convert_data_6mm.json.
     */
    private List<Integer> bcData6mm = new ArrayList<>();
    private List<Integer> rzd1Data6mm = new ArrayList<>();
    private List<Integer> rzd2Data6mm = new ArrayList<>();
    private List<Integer> lza1Data6mm = new ArrayList<>();
    private List<Integer> lza2Data6mm = new ArrayList<>();

    public List<Integer> getBcData5mm() {
        return bcData5mm;
    }
    public List<Integer> getRzd1Data5mm() {
        return rzd1Data5mm;
    }
    public List<Integer> getRzd2Data5mm() {
        return rzd2Data5mm;
    }
    public List<Integer> getLza1Data5mm() {
        return lza1Data5mm;
    }
    public List<Integer> getLza2Data5mm() {
        return lza2Data5mm;
    }

    public List<Integer> getBcData6mm() {
        return bcData6mm;
    }
    public List<Integer> getRzd1Data6mm() {
        return rzd1Data6mm;
    }
    public List<Integer> getRzd2Data6mm() {
        return rzd2Data6mm;
    }
    public List<Integer> getLza1Data6mm() {
        return lza1Data6mm;
    }
    public List<Integer> getLza2Data6mm() {
        return lza2Data6mm;
    }

    /**
     * flatKs and mrss hold the sorted keys of lens_selector.json wrapped in model objects, and
     * become the choices offered by getFlatKs and getMrss.
     */
    private List<FlatK> flatKs = new ArrayList<>();
    private List<MRS> mrss = new ArrayList<>();

    /**
     * Every CRTE parsed from lens_selector.json, in the order the parser yields the keys;
     * getCRTE(int, int, int) scans it and returns these stored instances directly.
     */
    private List<CRTE> crtes = new ArrayList<>();

    /**
     * crtJsonData is nested as FlatK key to MRS key to CRTE attributes; lensExtJsonData maps
     * "bc-rzd-lza" to a lens number string; crteExtJsonData maps "bc-rzd1-rzd2" to a "lza/lza2"
     * string, as read by the lookups below.
     */
    private JSONObject crtJsonData = null;
    private JSONObject lensExtJsonData = null;
    private JSONObject crteExtJsonData = null;

    /**
     * Each array element is an object with BC, RZD, LZA, RZD2, LZA2 and DIA; only the 80 and 136
     * arrays have their LENSNO read during matching.
     */
    private JSONArray lensSystem16 = null;
    private JSONArray lensSystem24 = null;
    private JSONArray lensSystem36 = null;
    private JSONArray lensSystem40 = null;
    private JSONArray lensSystem80 = null;
    private JSONArray lensSystem136 = null;

    /**
     * Lookup tables keyed by hyphen-joined field values and read by the getValid5mm methods; the
     * IgnoreLza variants use keys without the LZA part.
     */
    private JSONObject lens5mmCrtJsonData = null;
    private JSONObject lens5mmCrteJsonData = null;

    private JSONObject lens5mmCrtIgnoreLzaJsonData = null;
    private JSONObject lens5mmCrteIgnoreLzaJsonData = null;

    private JSONObject lens5mmJsonData = null;

    /**
     * Restored from ACache in the constructor, so each one is null when nothing was cached under
     * its key.
     */
    private FlatK defaultFlatK = null;
    private MRS defaultMrs = null;
    private HeightDiff defaultHeightDiff = null;
    private User defaultUser = null;

    private Context mContext;
    /**
     * Province id to name; stays null until either the cache or the network response fills it.
     */
    private Map<String,String> provinces;

    /**
     * Entries keyed by lens number as a string, each holding BC, RZD1, LZA1, RZD2, LZA2, DIA,
     * POWER and iLensNo.
     */
    private JSONObject expressData = null;

    /**
     * Distinct values taken from expressData and sorted by absolute value; the RZD2 and LZA2 lists
     * leave out 0. They stay empty if loading express.json fails.
     */
    private List<Integer> expressBcData = new ArrayList<>();
    private List<Integer> expressRzd1Data = new ArrayList<>();
    private List<Integer> expressLza1Data = new ArrayList<>();
    private List<Integer> expressRzd2Data = new ArrayList<>();
    private List<Integer> expressLza2Data = new ArrayList<>();
    private List<Double> expressDiaData = new ArrayList<>();
    private List<Double> expressPowerData = new ArrayList<>();
    private List<Integer> expressLensNoData = new ArrayList<>();



    /**
     * A combined value such as LensSystem16_40 means the CRTE matched both named arrays;
     * isCRTEInLensSystem checks only the first-named array for these values.
     */
    public enum LensSystem {
        LensSystemUnknown(0),
        LensSystem16(1),
        LensSystem24(2),
        LensSystem36(3),
        LensSystem40(4),
        LensSystem80(5),
        LensSystem136(6),
        LensSystem16_40(7),
        LensSystem24_40(8),
        LensSystem80_136(9);

        private int value;
        LensSystem(int value) {
            this.value = value;
        }
        public int getValue() {
            return value;
        }
    }

    public JSONObject getExpressData() {
        return expressData;
    }

    public List<Integer> getExpressBcData() {
        return expressBcData;
    }

    public List<Integer> getExpressRzd1Data() {
        return expressRzd1Data;
    }

    public List<Integer> getExpressLza1Data() {
        return expressLza1Data;
    }

    public List<Integer> getExpressRzd2Data() {
        return expressRzd2Data;
    }

    public List<Integer> getExpressLza2Data() {
        return expressLza2Data;
    }

    public List<Double> getExpressDiaData() {
        return expressDiaData;
    }

    public List<Double> getExpressPowerData() {
        return expressPowerData;
    }

    public List<Integer> getExpressLensNoData() {
        return expressLensNoData;
    }

    /**
     * Order matters: loadCrtJSONData fills crtes, flatKs and mrss before any CRTE lookup, and the
     * lens-system arrays must be loaded before lensSystemWithCRTE. loadProvinces starts a request
     * whose response may arrive after the constructor returns.
     */
    public DataManager(Context context) {
        mContext = context;

        loadCacheData();

        loadCrtJSONData();
        loadLensExtJSONData();
        loadCrteExtJSONData();

        lens5mmCrtJsonData = loadJSONObjectWithFile("crt_lens_5mm.json");
        lens5mmCrteJsonData = loadJSONObjectWithFile("crte_lens_5mm.json");

        lens5mmCrtIgnoreLzaJsonData = loadJSONObjectWithFile("crt_lens_5mm_ignore_lza.json");
        lens5mmCrteIgnoreLzaJsonData = loadJSONObjectWithFile("crte_lens_5mm_ignore_lza.json");

        lens5mmJsonData = loadJSONObjectWithFile("lens_5mm.json");

        lensSystem16 = loadLensSystem("16.json");
        lensSystem24 = loadLensSystem("24.json");
        lensSystem36 = loadLensSystem("36.json");
        lensSystem40 = loadLensSystem("40.json");
        lensSystem80 = loadLensSystem("80.json");
        lensSystem136 = loadLensSystem("136.json");

        loadProvinces();

        loadBozdConvertData5mm();
        loadBozdConvertData6mm();

        loadExpressData();
    }

    /**
     * Reads the whole asset and joins its lines without separators, which JSON tolerates because
     * newlines between tokens are only whitespace. Each element is cast to Integer, so a
     * non-integer value throws; the catch then leaves the lists filled only up to that point.
     */
    private void loadBozdConvertData5mm() {
        String jsonData = null;

        try {
            InputStream inputStream = mContext.getAssets().open("bozd_convert_data_5mm.json");
            InputStreamReader inputStreamReader = new InputStreamReader(inputStream, "UTF-8");
            BufferedReader bufferedReader = new BufferedReader(inputStreamReader);
            StringBuilder stringBuilder = new StringBuilder();

            String line;
            while ((line = bufferedReader.readLine()) != null) {
                stringBuilder.append(line);
            }
            inputStreamReader.close();
            bufferedReader.close();
            jsonData = stringBuilder.toString();

            JSONObject jsonObject = JSONObject.parseObject(jsonData);

            JSONArray bcJSONArray = jsonObject.getJSONArray("BC");
            JSONArray rzd1JSONArray = jsonObject.getJSONArray("RZD1");
            JSONArray rzd2JSONArray = jsonObject.getJSONArray("RZD2");
            JSONArray lza1JSONArray = jsonObject.getJSONArray("LZA1");
            JSONArray lza2JSONArray = jsonObject.getJSONArray("LZA2");

            // The five arrays are copied one after another, each preserving its own element order.
            for (int i = 0; i < bcJSONArray.size(); i++) {
                bcData5mm.add((Integer)bcJSONArray.get(i));
            }

            for (int i = 0; i < rzd1JSONArray.size(); i++) {
                rzd1Data5mm.add((Integer)rzd1JSONArray.get(i));
            }

            for (int i = 0; i < rzd2JSONArray.size(); i++) {
                rzd2Data5mm.add((Integer)rzd2JSONArray.get(i));
            }

            for (int i = 0; i < lza1JSONArray.size(); i++) {
                lza1Data5mm.add((Integer)lza1JSONArray.get(i));
            }

            for (int i = 0; i < lza2JSONArray.size(); i++) {
                lza2Data5mm.add((Integer)lza2JSONArray.get(i));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Same steps as loadBozdConvertData5mm, writing into the 6mm lists instead.
     */
    private void loadBozdConvertData6mm() {
        String jsonData = null;

        try {
            InputStream inputStream = mContext.getAssets().open("bozd_convert_data_6mm.json");
            InputStreamReader inputStreamReader = new InputStreamReader(inputStream, "UTF-8");
            BufferedReader bufferedReader = new BufferedReader(inputStreamReader);
            StringBuilder stringBuilder = new StringBuilder();

            String line;
            while ((line = bufferedReader.readLine()) != null) {
                stringBuilder.append(line);
            }
            inputStreamReader.close();
            bufferedReader.close();
            jsonData = stringBuilder.toString();

            JSONObject jsonObject = JSONObject.parseObject(jsonData);

            JSONArray bcJSONArray = jsonObject.getJSONArray("BC");
            JSONArray rzd1JSONArray = jsonObject.getJSONArray("RZD1");
            JSONArray rzd2JSONArray = jsonObject.getJSONArray("RZD2");
            JSONArray lza1JSONArray = jsonObject.getJSONArray("LZA1");
            JSONArray lza2JSONArray = jsonObject.getJSONArray("LZA2");

            for (int i = 0; i < bcJSONArray.size(); i++) {
                bcData6mm.add((Integer)bcJSONArray.get(i));
            }

            for (int i = 0; i < rzd1JSONArray.size(); i++) {
                rzd1Data6mm.add((Integer)rzd1JSONArray.get(i));
            }

            for (int i = 0; i < rzd2JSONArray.size(); i++) {
                rzd2Data6mm.add((Integer)rzd2JSONArray.get(i));
            }

            for (int i = 0; i < lza1JSONArray.size(); i++) {
                lza1Data6mm.add((Integer)lza1JSONArray.get(i));
            }

            for (int i = 0; i < lza2JSONArray.size(); i++) {
                lza2Data6mm.add((Integer)lza2JSONArray.get(i));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void loadProvinces() {
        // The cached copy is applied first so provinceWithId can answer before the network reply
        // arrives, or without one.
        JSONObject jsonObject = (JSONObject)ACache.get(mContext).getAsObject("PROVINCES");
        if (jsonObject != null) {
            provinces = new HashMap<>();
            for (String key: jsonObject.keySet()) {
                provinces.put(key, jsonObject.getString(key));
            }
        }

        GetProvincesApi getProvincesApi = new GetProvincesApi();
        // The callback builds a fresh map instead of clearing the old one, so a map obtained
        // earlier from getProvinces keeps its previous contents.
        getProvincesApi.excute(new JSONCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                e.printStackTrace();
            }

            @Override
            public void onResponse(JSONObject response, int id) {
                // Only a response the callback reports as successful replaces the map and
                // refreshes the PROVINCES cache entry; errors are printed and the cached map stays
                // in use.
                if (isSuccessful()) {
                    JSONObject data = response.getJSONObject("data");
                    provinces = new HashMap<>();
                    for (String key: data.keySet()) {
                        provinces.put(key, data.getString(key));
                    }
                    ACache.get(mContext).put("PROVINCES", data);
                }
            }
        });
    }

    /**
     * getAsObject yields null for an absent key, which leaves the matching default null until a
     * setter assigns one.
     */
    private void loadCacheData() {
        defaultFlatK = (FlatK)ACache.get(mContext).getAsObject("DEFAULT_FLATK");
        defaultMrs = (MRS)ACache.get(mContext).getAsObject("DEFAULT_MRS");
        defaultHeightDiff = (HeightDiff)ACache.get(mContext).getAsObject("DEFAULT_HEIGHTDIFF");
        defaultUser = (User)ACache.get(mContext).getAsObject("DEFAULT_USER");

    }

    /**
     * Writes each non-null default and removes the key for a null one, so setting a default to
     * null and then calling this clears it from the cache as well. Until this runs, setter changes
     * exist only in memory.
     */
    public void synchronize() {
        if (defaultFlatK != null) {
            ACache.get(mContext).put("DEFAULT_FLATK", defaultFlatK);
        } else {
            ACache.get(mContext).remove("DEFAULT_FLATK");
        }
        if (defaultMrs != null) {
            ACache.get(mContext).put("DEFAULT_MRS", defaultMrs);
        } else {
            ACache.get(mContext).remove("DEFAULT_MRS");
        }
        if (defaultHeightDiff != null) {
            ACache.get(mContext).put("DEFAULT_HEIGHTDIFF", defaultHeightDiff);
        } else {
            ACache.get(mContext).remove("DEFAULT_HEIGHTDIFF");
        }
        if (defaultUser != null) {
            ACache.get(mContext).put("DEFAULT_USER", defaultUser);
        } else {
            ACache.get(mContext).remove("DEFAULT_USER");
        }
    }

    /**
     * Builds crtes from every FlatK/MRS pair and the two key lists used for navigation. MRS keys
     * are collected only from the first FlatK entry visited, so an MRS key that appears only under
     * a later FlatK is not listed in mrss, although its CRTE is still added to crtes.
     */
    private void loadCrtJSONData() {
        String jsonData = null;

        try {
            InputStream inputStream = mContext.getAssets().open("lens_selector.json");
            InputStreamReader inputStreamReader = new InputStreamReader(inputStream, "UTF-8");
            BufferedReader bufferedReader = new BufferedReader(inputStreamReader);
            StringBuilder stringBuilder = new StringBuilder();

            String line;
            while ((line = bufferedReader.readLine()) != null) {
                stringBuilder.append(line);
            }
            inputStreamReader.close();
            bufferedReader.close();
            jsonData = stringBuilder.toString();
        } catch (Exception e) {
            e.printStackTrace();
        }

        crtJsonData = JSONObject.parseObject(jsonData);

        // True only during the first pass of the outer loop, which is what limits MRS key
        // collection to the first FlatK entry.
        boolean isFirst = true;
        List<String> flatKeys = new ArrayList<>();
        List<String> mrsKeys = new ArrayList<>();

        for (String flatK: crtJsonData.keySet()) {
            flatKeys.add(flatK);
            JSONObject mrsO = crtJsonData.getJSONObject(flatK);
            for (String mrs: mrsO.keySet()) {
                if (isFirst) {
                    mrsKeys.add(mrs);
                }

                JSONObject mrsAttribute = mrsO.getJSONObject(mrs);
                // Round-trips through a JSON string so that fastjson maps the attribute object
                // onto CRTE's properties.
                CRTE crte = JSON.parseObject(mrsAttribute.toJSONString(), CRTE.class);
                crtes.add(crte);
            }
            isFirst = false;
        }

        // The sort is lexicographic on strings, so a key "10" sorts before "9"; the order of
        // flatKs and mrss follows this.
        Collections.sort(flatKeys);
        Collections.sort(mrsKeys);

        for (String flatK: flatKeys) {
            FlatK flatk = new FlatK();
            flatk.setFlatKInJsonData(flatK);
            flatKs.add(flatk);
        }

        for (String mrs: mrsKeys) {
            MRS mrss = new MRS();
            mrss.setMrsInJsonData(mrs);
            this.mrss.add(mrss);
        }
    }

    /**
     * Only parses the asset; its "bc-rzd-lza" keys are read later as the fallback in getCRTE(int,
     * int, int).
     */
    private void loadLensExtJSONData(){
        String jsonData = null;

        try {
            InputStream inputStream = mContext.getAssets().open("lens_ext.json");
            InputStreamReader inputStreamReader = new InputStreamReader(inputStream, "UTF-8");
            BufferedReader bufferedReader = new BufferedReader(inputStreamReader);
            StringBuilder stringBuilder = new StringBuilder();

            String line;
            while ((line = bufferedReader.readLine()) != null) {
                stringBuilder.append(line);
            }
            inputStreamReader.close();
            bufferedReader.close();
            jsonData = stringBuilder.toString();
        } catch (Exception e) {
            e.printStackTrace();
        }

        lensExtJsonData = JSONObject.parseObject(jsonData);
    }

    /**
     * Only parses the asset; reviseCrtWithExtData reads its "bc-rzd1-rzd2" keys.
     */
    private void loadCrteExtJSONData(){
        String jsonData = null;

        try {
            InputStream inputStream = mContext.getAssets().open("crte_ext.json");
            InputStreamReader inputStreamReader = new InputStreamReader(inputStream, "UTF-8");
            BufferedReader bufferedReader = new BufferedReader(inputStreamReader);
            StringBuilder stringBuilder = new StringBuilder();

            String line;
            while ((line = bufferedReader.readLine()) != null) {
                stringBuilder.append(line);
            }
            inputStreamReader.close();
            bufferedReader.close();
            jsonData = stringBuilder.toString();
        } catch (Exception e) {
            e.printStackTrace();
        }

        crteExtJsonData = JSONObject.parseObject(jsonData);
    }

    /**
     * General object loader used for the 5mm lookup tables; a read failure is printed and the text
     * gathered so far is discarded.
     */
    private JSONObject loadJSONObjectWithFile(String fileName){
        String jsonData = null;

        try {
            InputStream inputStream = mContext.getAssets().open(fileName);
            InputStreamReader inputStreamReader = new InputStreamReader(inputStream, "UTF-8");
            BufferedReader bufferedReader = new BufferedReader(inputStreamReader);
            StringBuilder stringBuilder = new StringBuilder();

            String line;
            while ((line = bufferedReader.readLine()) != null) {
                stringBuilder.append(line);
            }
            inputStreamReader.close();
            bufferedReader.close();
            jsonData = stringBuilder.toString();
        } catch (Exception e) {
            e.printStackTrace();
        }

        return JSONObject.parseObject(jsonData);
    }

    /**
     * Same read as loadJSONObjectWithFile, but the top level is parsed as an array, as each
     * lens-system file needs.
     */
    private JSONArray loadLensSystem(String fileName){
        String jsonData = null;

        try {
            InputStream inputStream = mContext.getAssets().open(fileName);
            InputStreamReader inputStreamReader = new InputStreamReader(inputStream, "UTF-8");
            BufferedReader bufferedReader = new BufferedReader(inputStreamReader);
            StringBuilder stringBuilder = new StringBuilder();

            String line;
            while ((line = bufferedReader.readLine()) != null) {
                stringBuilder.append(line);
            }
            inputStreamReader.close();
            bufferedReader.close();
            jsonData = stringBuilder.toString();
        } catch (Exception e) {
            e.printStackTrace();
        }

        return JSONArray.parseArray(jsonData);
    }

    /**
     * Finds the index of the entry whose getMrs equals the default's, then returns the entry
     * before it. Example: with three entries and the default at index 2, i is 2 and index 1 is
     * returned.
     */
    public MRS getPrevMrs() {
        if (defaultMrs == null) {
            return null;
        }

        int i = 0;
        for (MRS mrs: mrss) {
            if (mrs.getMrs() == defaultMrs.getMrs()){
                break;
            } else {
                i++;
            }
        }

        // Returns null when the default is the first entry (i is 0) or is not found, because the
        // loop then ends with i equal to size.
        return i > 0 && i < mrss.size() ? mrss.get(--i) : null;
    }

    /**
     * Same index search as getPrevMrs, stepping forward instead.
     */
    public MRS getNextMrs() {
        if (defaultMrs == null) {
            return null;
        }

        int i = 0;
        for (MRS mrs: mrss) {
            if (mrs.getMrs() == defaultMrs.getMrs()){
                break;
            } else {
                i++;
            }
        }

        // With three entries, i = 1 gives index 2, while i = 2 (the last entry) or i = 3 (not
        // found) gives null. An empty list gives 0 < -1, which also returns null.
        return i < mrss.size() - 1 ? mrss.get(++i) : null;
    }

    // Get CRTE with FLATK and MRS
    public CRTE getCRTE(FlatK flatK, MRS mrs) {
        // Uses the JSON key strings stored on the models and parses a fresh CRTE on each call, so
        // edits to the result do not touch crtJsonData. Returns null when either argument is null
        // or either key is missing.
        if (flatK != null && mrs != null) {
            JSONObject mrsO = crtJsonData.getJSONObject(flatK.getFlatKInJsonData());
            if(mrsO != null){
                JSONObject crteO = mrsO.getJSONObject(mrs.getMrsInJsonData());
                if(crteO != null) {
                    return  JSON.parseObject(crteO.toJSONString(), CRTE.class);
                }
            }
        }

        return null;
    }

    /**
     * Null whenever either default is unset.
     */
    public CRTE getDefaultCRTE(){
        return getCRTE(defaultFlatK, defaultMrs);
    }

    /**
     * getPrevMrs returns null at the first MRS, and getCRTE then returns null too; getNextCRTE
     * behaves the same way at the last MRS.
     */
    public CRTE getPrevCRTE(){
        return getCRTE(defaultFlatK, getPrevMrs());
    }

    public CRTE getNextCRTE(){
        return getCRTE(defaultFlatK, getNextMrs());
    }

    // Get CRTE with BC RZD LZA
    public CRTE getCRTE(int bc, int rzd, int lza) {
        // The first exact match on BC, RZD1 and LZA is returned as the stored instance itself, so
        // changes a caller makes to it, for example through reviseCrtWithExtData, persist in
        // crtes.
        for (CRTE crte: crtes ){
            if ((crte.getBC() == bc)
                && (crte.getRZD1()  == rzd)
                && (crte.getLZA() == lza)){
                return crte;
            }
        }

        // Fallback through lens_ext.json: bc 8, rzd 600, lza 33 form the key "8-600-33". The new
        // CRTE carries only the lens number and these three fields; an absent or empty value gives
        // null.
        String lensNO = lensExtJsonData.getString(String.valueOf(bc)+"-"+String.valueOf(rzd)+"-"+String.valueOf(lza));
        if (lensNO != null && !lensNO.isEmpty()) {
            CRTE crte = new CRTE();
            crte.setLensNO(lensNO);
            crte.setBC(bc);
            crte.setRZD1(rzd);
            crte.setLZA(lza);

            return crte;
        } else {
            return null;
        }
    }

    /**
     * Key "BC-RZD1-LZA" from the given CRTE; the result is parsed fresh from the table, with null
     * expected when there is no entry for that key.
     */
    public CRTE getValid5mmCrt(CRTE crte) {
        return lens5mmCrtJsonData.getObject(String.valueOf(crte.getBC()) + "-" + String.valueOf(crte.getRZD1()) + "-" +
                String.valueOf(crte.getLZA()), CRTE.class);
    }

    /**
     * Key "BC-RZD1", so any LZA value maps to the same entry.
     */
    public CRTE getValid5mmCrtIgnoreLza(CRTE crte) {
        return lens5mmCrtIgnoreLzaJsonData.getObject(String.valueOf(crte.getBC()) + "-" + String.valueOf(crte.getRZD1()),
                CRTE.class);
    }

    /**
     * Key "BC-RZD1-RZD2-LZA" against the crte table.
     */
    public CRTE getValid5mmCrte(CRTE crte) {
        return lens5mmCrteJsonData.getObject(String.valueOf(crte.getBC()) + "-" + String.valueOf(crte.getRZD1()) + "-" +
                String.valueOf(crte.getRZD2()) + "-" + String.valueOf(crte.getLZA()), CRTE.class);
    }

    /**
     * Key "BC-RZD1-RZD2", so LZA is ignored.
     */
    public CRTE getValid5mmCrteIgnoreLza(CRTE crte) {
        return lens5mmCrteIgnoreLzaJsonData.getObject(String.valueOf(crte.getBC()) + "-" + String.valueOf(crte.getRZD1()) + "-" +
                String.valueOf(crte.getRZD2()), CRTE.class);
    }

    /**
     * The lens number string itself is the key in lens_5mm.json.
     */
    public CRTE get5mmWithLensNo(String lensNo) {
        return lens5mmJsonData.getObject(lensNo, CRTE.class);
    }

    /**
     * Returns the live list, so callers share it with this instance.
     */
    public List<FlatK> getFlatKs() {
        return flatKs;
    }

    public List<MRS> getMrss() {
        return mrss;
    }

    public FlatK getDefaultFlatK() {
        return defaultFlatK;
    }

    public MRS getDefaultMrs() {
        return defaultMrs;
    }

    public HeightDiff getDefaultHeightDiff() {
        return defaultHeightDiff;
    }

    public void setDefaultFlatK(FlatK defaultFlatK) {
        this.defaultFlatK = defaultFlatK;
    }

    public void setDefaultMrs(MRS defaultMrs) {
        this.defaultMrs = defaultMrs;
    }

    public void setDefaultHeightDiff(HeightDiff defaultHeightDiff) {
        this.defaultHeightDiff = defaultHeightDiff;
    }

    public User getDefaultUser() {
        return defaultUser;
    }

    public void setDefaultUser(User defaultUser) {
        this.defaultUser = defaultUser;
    }

    public Map<String, String> getProvinces() {
        return provinces;
    }

    /**
     * Returns "" while no map has loaded, but null when a map exists and lacks the id.
     */
    public String provinceWithId(String provinceId) {
        if (provinces != null) {
            return provinces.get(provinceId);
        } else {
            return "";
        }
    }

    /**
     * Mutates and returns the same object. When the "BC-RZD1-RZD2" key has a value such as
     * "33/34", LZA becomes 33 and LZA2 becomes 34; with no value, LZA2 copies LZA, so both fields
     * end up set either way.
     */
    public CRTE reviseCrtWithExtData(CRTE crte) {
        if (crte == null) {
            return null;
        }

        String lza = crteExtJsonData.getString(String.valueOf(crte.getBC()) + "-" + String.valueOf(crte.getRZD1()) + "-" + String.valueOf(crte.getRZD2()));
        if (lza != null && !lza.isEmpty()) {
            String[] lzas = lza.split("/");
            crte.setLZA(Integer.parseInt(lzas[0]));
            crte.setLZA2(Integer.parseInt(lzas[1]));
        } else {
            crte.setLZA2(crte.getLZA());
        }

        return crte;
    }

    /**
     * The first branch gives the choice of system. With RZD2, LZA2 and DIA all zero, only the 136
     * and 80 arrays are tried; otherwise 40 is tried first, then 16 and 24, and without a 40 match
     * 16, 24 and 36 in that order. Example: a CRTE found in both 40 and 16 gives LensSystem16_40.
     * A CRTE that fails every check in its branch gives LensSystemUnknown.
     */
    public LensSystem lensSystemWithCRTE(CRTE crte) {
        if (crte.getRZD2() == 0 && crte.getLZA2() == 0 && crte.getDIA() == 0) {
            if (isCRTEExistInLensSystemWithJSONArray(lensSystem136, crte)) {
                if (isCRTEExistInLensSystemWithJSONArray(lensSystem80, crte)) {
                    return LensSystem.LensSystem80_136;
                } else {
                    return LensSystem.LensSystem136;
                }
            } else if (isCRTEExistInLensSystemWithJSONArray(lensSystem80, crte)) {
                return LensSystem.LensSystem80;
            }
        } else {
            if (isCRTEExistInLensSystemWithJSONArray(lensSystem40, crte)) {
                if (isCRTEExistInLensSystemWithJSONArray(lensSystem16, crte)) {
                    return LensSystem.LensSystem16_40;
                } else if (isCRTEExistInLensSystemWithJSONArray(lensSystem24, crte)) {
                    return LensSystem.LensSystem24_40;
                } else {
                    return LensSystem.LensSystem40;
                }
            } else {
                if (isCRTEExistInLensSystemWithJSONArray(lensSystem16, crte)) {
                    return LensSystem.LensSystem16;
                } else if (isCRTEExistInLensSystemWithJSONArray(lensSystem24, crte)) {
                    return LensSystem.LensSystem24;
                } else if (isCRTEExistInLensSystemWithJSONArray(lensSystem36, crte)) {
                    return LensSystem.LensSystem36;
                }
            }
        }

        return LensSystem.LensSystemUnknown;
    }

    public boolean isCRTEInLensSystem(LensSystem lensSystem, CRTE crte) {
        // Unknown returns before the switch, because it has no array to search.
        if (lensSystem == LensSystem.LensSystemUnknown) {
            return false;
        }

        JSONArray jsonArray = null;

        switch (lensSystem){
            case LensSystem16:
                jsonArray = lensSystem16;
                break;
            case LensSystem24:
                jsonArray = lensSystem24;
                break;
            case LensSystem36:
                jsonArray = lensSystem36;
                break;
            case LensSystem40:
                jsonArray = lensSystem40;
                break;
            case LensSystem80:
                jsonArray = lensSystem80;
                break;
            case LensSystem136:
                jsonArray = lensSystem136;
                break;
            // Combined systems search only their first-named array (16, 24 or 80), so membership
            // in the second array is not rechecked here.
            case LensSystem16_40:
                jsonArray = lensSystem16;
                break;
            case LensSystem24_40:
                jsonArray = lensSystem24;
                break;
            case LensSystem80_136:
                jsonArray = lensSystem80;
                break;
        }

        return isCRTEExistInLensSystemWithJSONArray(jsonArray, crte);
    }

    /**
     * Returns true at the first entry where every criterion holds. A criterion holds when the CRTE
     * field is 0, which acts as a wildcard, or equals the entry's value. getIntValue and
     * getDoubleValue read absent keys as 0. Example: a CRTE with BC 8 and every other field 0
     * matches the first entry whose BC is 8.
     */
    private boolean isCRTEExistInLensSystemWithJSONArray(JSONArray jsonArray, CRTE crte) {
        boolean isFind = false;
        for (int i = 0; i < jsonArray.size(); i++) {
            JSONObject jsonObject = jsonArray.getJSONObject(i);
            int bc = jsonObject.getIntValue("BC");
            int rzd = jsonObject.getIntValue("RZD");
            int lza = jsonObject.getIntValue("LZA");
            int rzd2 = jsonObject.getIntValue("RZD2");
            int lza2 = jsonObject.getIntValue("LZA2");
            double dia = jsonObject.getDoubleValue("DIA");
            // The reference comparison selects the 80 and 136 arrays. Other arrays get
            // Integer.MAX_VALUE, so a CRTE with a nonzero lens number different from that value
            // never matches them.
            int lensno = (jsonArray == lensSystem136 || jsonArray == lensSystem80) ? jsonObject.getIntValue("LENSNO") : Integer.MAX_VALUE;

            boolean isBCValid = (crte.getBC() != 0 && crte.getBC() == bc) || crte.getBC() == 0;
            boolean isRZDValid = (crte.getRZD1() != 0 && crte.getRZD1() == rzd) || crte.getRZD1() == 0;
            boolean isLZAValid = (crte.getLZA() != 0 && crte.getLZA() == lza) || crte.getLZA() == 0;
            boolean isRZD2Valid = (crte.getRZD2() != 0 && crte.getRZD2() == rzd2) || crte.getRZD2() == 0;
            boolean isLZA2Valid = (crte.getLZA2() != 0 && crte.getLZA2() == lza2) || crte.getLZA2() == 0;
            // DIA uses exact double equality, so the CRTE value must equal the parsed entry value
            // bit for bit.
            boolean isDIAValid = (crte.getDIA() != 0 && crte.getDIA() == dia) || crte.getDIA() == 0;
            boolean isLensNOValid = (crte.getiLensNo() != 0 && crte.getiLensNo() == lensno) || crte.getiLensNo() == 0;

            if (isBCValid && isRZDValid && isLZAValid && isRZD2Valid && isLZA2Valid && isDIAValid && isLensNOValid) {
                isFind = true;
                break;
            }
        }

        return isFind;
    }

    /**
     * Linear scan that returns the first entry with the given LENSNO. The entry's RZD goes into
     * RZD1, and fields not set here keep CRTE's defaults.
     */
    public CRTE getCRTEInSystem136WithLensNo(int lensNo) {
        for (int i = 0; i < lensSystem136.size(); i++) {
            JSONObject jsonObject = lensSystem136.getJSONObject(i);
            if (jsonObject.getIntValue("LENSNO") == lensNo) {
                CRTE crte = new CRTE();
                crte.setBC(jsonObject.getIntValue("BC"));
                crte.setRZD1(jsonObject.getIntValue("RZD"));
                crte.setLZA(jsonObject.getIntValue("LZA"));
                crte.setiLensNo(lensNo);
                return crte;
            }
        }

        return null;
    }

    /**
     * Parses express.json, then collects the distinct values of each field across all entries in
     * sets before sorting them into the express lists. If any step throws, the catch leaves those
     * lists empty, although expressData may already be assigned.
     */
    private void loadExpressData(){
        String jsonData = null;

        try {
            InputStream inputStream = mContext.getAssets().open("express.json");
            InputStreamReader inputStreamReader = new InputStreamReader(inputStream, "UTF-8");
            BufferedReader bufferedReader = new BufferedReader(inputStreamReader);
            StringBuilder stringBuilder = new StringBuilder();

            String line;
            while ((line = bufferedReader.readLine()) != null) {
                stringBuilder.append(line);
            }
            inputStreamReader.close();
            bufferedReader.close();
            jsonData = stringBuilder.toString();

            expressData = JSONObject.parseObject(jsonData);

            Set<Integer> bcExpressSet = new HashSet<>();
            Set<Integer> rzd1ExpressSet = new HashSet<>();
            Set<Integer> lza1ExpressSet = new HashSet<>();
            Set<Integer> rzd2ExpressSet = new HashSet<>();
            Set<Integer> lza2ExpressSet = new HashSet<>();
            Set<Double> diaExpressSet = new HashSet<>();
            Set<Double> powerExpressSet = new HashSet<>();
            Set<Integer> lensNoExpressSet = new HashSet<>();

            for (String key:this.expressData.keySet()) {
                JSONObject jsonObject = this.expressData.getJSONObject(key);
                bcExpressSet.add(jsonObject.getInteger("BC"));
                rzd1ExpressSet.add(jsonObject.getInteger("RZD1"));
                lza1ExpressSet.add(jsonObject.getInteger("LZA1"));
                rzd2ExpressSet.add(jsonObject.getInteger("RZD2"));
                lza2ExpressSet.add(jsonObject.getInteger("LZA2"));
                diaExpressSet.add(jsonObject.getDouble("DIA"));
                powerExpressSet.add(jsonObject.getDouble("POWER"));
                lensNoExpressSet.add(jsonObject.getInteger("iLensNo"));
            }

            // This is Set.remove(Object), so the literal boxes to Integer 0 and drops the value
            // zero, not a position; the RZD2 and LZA2 option lists therefore never contain 0.
            rzd2ExpressSet.remove(0);
            lza2ExpressSet.remove(0);

            expressBcData = sortConvertWithIntegerSetData(bcExpressSet);
            expressRzd1Data = sortConvertWithIntegerSetData(rzd1ExpressSet);
            expressLza1Data = sortConvertWithIntegerSetData(lza1ExpressSet);
            expressRzd2Data = sortConvertWithIntegerSetData(rzd2ExpressSet);
            expressLza2Data = sortConvertWithIntegerSetData(lza2ExpressSet);
            expressDiaData = sortConvertWithDoubleSetData(diaExpressSet);
            expressPowerData = sortConvertWithDoubleSetData(powerExpressSet);
            expressLensNoData = sortConvertWithIntegerSetData(lensNoExpressSet);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Sorts ascending by absolute value: {-3, 1, 2} becomes [1, 2, -3]. Values of equal magnitude,
     * such as -2 and 2, compare as 0 and keep the order in which the HashSet produced them,
     * because List.sort is stable.
     */
    private List<Integer> sortConvertWithIntegerSetData(Set<Integer> integerSetData) {
        List<Integer> data = new ArrayList<>(integerSetData);
        data.sort(new Comparator<Integer>() {
            @Override
            public int compare(Integer o1, Integer o2) {
                return Math.abs(o1.doubleValue()) > Math.abs(o2.doubleValue()) ? 1 : (Math.abs(o1.doubleValue()) < Math.abs(o2.doubleValue()) ? -1 : 0);
            }
        });
        return data;
    }

    /**
     * Same ordering as for the integer lists: {-0.5, 0.25, -1.0} becomes [0.25, -0.5, -1.0].
     */
    private List<Double> sortConvertWithDoubleSetData(Set<Double> doubleSetData) {
        List<Double> data = new ArrayList<>(doubleSetData);
        data.sort(new Comparator<Double>() {
            @Override
            public int compare(Double o1, Double o2) {
                return Math.abs(o1) > Math.abs(o2) ? 1 : (Math.abs(o1) < Math.abs(o2) ? -1 : 0);
            }
        });
        return data;
    }

    /**
     * Looks up the entry by lens number string and copies every field, with LZA1 stored as the
     * CRTE's LZA; returns null when no entry exists.
     */
    public CRTE getExpressCrteWithLensNo(int lensNo) {
        JSONObject jsonObject = expressData.getJSONObject(String.valueOf(lensNo));
        CRTE crte = null;
        if (jsonObject != null) {
            crte = new CRTE();
            crte.setiLensNo(jsonObject.getIntValue("iLensNo"));
            crte.setBC(jsonObject.getIntValue("BC"));
            crte.setRZD1(jsonObject.getIntValue("RZD1"));
            crte.setLZA(jsonObject.getIntValue("LZA1"));
            crte.setRZD2(jsonObject.getIntValue("RZD2"));
            crte.setLZA2(jsonObject.getIntValue("LZA2"));
            crte.setDIA(jsonObject.getDoubleValue("DIA"));
            crte.setPOWER(jsonObject.getDoubleValue("POWER"));
        }

        return crte;
    }

    /**
     * Scans all entries and returns the first one whose seven fields all equal the arguments, with
     * DIA and POWER compared as exact doubles. Absent fields read as 0, so passing 0 for rzd2 and
     * lza2 matches entries that lack them. The result is a new CRTE, and null means no entry
     * matched.
     */
    public CRTE getExpressCrteWithParams(int bc, int rzd1, int lza1, double dia, double power, int rzd2, int lza2) {
        for (String key:this.expressData.keySet()) {
            JSONObject jsonObject = this.expressData.getJSONObject(key);
            int lensNo = jsonObject.getIntValue("iLensNo");
            int t_bc = jsonObject.getIntValue("BC");
            int t_rzd1 = jsonObject.getIntValue("RZD1");
            int t_lza1 = jsonObject.getIntValue("LZA1");
            int t_rzd2 = jsonObject.getIntValue("RZD2");
            int t_lza2 = jsonObject.getIntValue("LZA2");
            double t_dia = jsonObject.getDoubleValue("DIA");
            double t_power = jsonObject.getDoubleValue("POWER");

            if (t_bc == bc && t_rzd1 == rzd1 && t_lza1 == lza1 &&
                    t_dia == dia && t_power == power && t_rzd2 == rzd2 && t_lza2 == lza2) {
                CRTE crte = new CRTE();
                crte.setiLensNo(lensNo);
                crte.setBC(t_bc);
                crte.setRZD1(t_rzd1);
                crte.setLZA(t_lza1);
                crte.setRZD2(t_rzd2);
                crte.setLZA2(t_lza2);
                crte.setDIA(t_dia);
                crte.setPOWER(t_power);
                return crte;
            }
        }

        return null;
    }
}

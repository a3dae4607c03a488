/*
 * Turns a directions JSON response into lists of latitude/longitude points. parse walks routes,
 * legs and steps. It decodes each step's encoded polyline with decodePoly and stores every point
 * as a map with "lat" and "lng" string values. JSON errors are printed, and the lists built so far
 * are returned.
 */
package com.galmevio.shifu.view.utils;

import com.google.maps.model.LatLng;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DataParser {

    /**
     * The result holds string maps, not LatLng objects, so callers must parse "lat" and "lng" back
     * to double.
     */
    public List<List<HashMap<String, String>>> parse(JSONObject jsonObject) {

        List<List<HashMap<String, String>>> routes = new ArrayList<>();
        JSONArray jsonRoutes;
        JSONArray jsonLegs;
        JSONArray jsonSteps;

        try {

            jsonRoutes = jsonObject.getJSONArray("routes");

            /** Traversing all routes */
            for (int i = 0; i < jsonRoutes.length(); i++) {
                jsonLegs = ((JSONObject)jsonRoutes.get(i)).getJSONArray("legs");
                // One path list is created per route and gathers the points of all its legs and
                // steps in order.
                List<HashMap<String, String>> path = new ArrayList<>();

                /** Traversing all legs */
                for (int j = 0; j < jsonLegs.length(); j++) {
                    jsonSteps = ((JSONObject)jsonLegs.get(j)).getJSONArray("steps");

                    /** Traversing all steps */
                    for (int k = 0; k < jsonSteps.length(); k++) {
                        String polyline = (String)((JSONObject)((JSONObject)jsonSteps.get(k)).get("polyline")).get("points");
                        List<LatLng> list = decodePoly(polyline);

                        /** Traversing all points */
                        for (int l = 0; l < list.size(); l++) {
                            HashMap<String, String> hm = new HashMap<>();
                            hm.put("lat", Double.toString(list.get(l).lat));
                            hm.put("lng", Double.toString(list.get(l).lng));
                            path.add(hm);
                        }
                    }
                    // This add runs once per leg, so the route's path list is appended to routes
                    // after each of its legs.
                    routes.add(path);
                }
            }

        } catch (JSONException e) {
            e.printStackTrace();
        } catch (Exception e) {
        }
        // On a parse error, the lists filled before the failure are returned; on missing "routes",
        // an empty list is returned.
        return routes;
    }

    /**
     * Decodes the Google encoded polyline format. Each value is a run of characters: each
     * character minus 63 gives 5 data bits, plus a continuation bit 0x20. The sum is
     * zigzag-decoded and added to the running coordinate, which is in units of 1e-5 degrees.
     */
    private List<LatLng> decodePoly(String encoded) {

        List<LatLng> poly = new ArrayList<>();
        int index = 0, len = encoded.length();
        int lat = 0, lng = 0;

        while (index < len) {
            int b, shift = 0, result = 0;
            do {
                // For example, 'A' (65) gives b = 2: its low five bits are 2, and since 2 < 0x20
                // the run ends after one character.
                b = encoded.charAt(index++) - 63;
                result |= (b & 0x1f) << shift;
                shift += 5;
            } while (b >= 0x20);
            // Zigzag decoding: result 2 (even) gives +1, while result 1 (odd) gives ~0 = -1, so
            // the low bit carries the sign.
            int dlat = (((result & 1) != 0) ? ~(result >> 1) : (result >> 1));
            lat += dlat;

            shift = 0;
            result = 0;
            do {
                b = encoded.charAt(index++) - 63;
                result |= (b & 0x1f) << shift;
                shift += 5;
            } while (b >= 0x20);
            int dlng = (((result & 1) != 0) ? ~(result >> 1) : (result >> 1));
            lng += dlng;

            // Coordinates are running sums of deltas, so a delta of 1 moves the point by 0.00001
            // degrees.
            LatLng p = new LatLng((((double) lat / 1E5)),
                    (((double) lng / 1E5)));
            poly.add(p);
        }
        return poly;
    }
}

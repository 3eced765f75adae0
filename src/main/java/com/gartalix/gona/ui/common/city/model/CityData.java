package com.gartalix.gona.ui.common.city.model;

import java.util.List;

/** Root of assets/city.json: {"cities": [...]}, sorted by spell. */
public class CityData {
    public List<CityInfo> cities;

    public List<CityInfo> getCities() {
        return cities;
    }
}

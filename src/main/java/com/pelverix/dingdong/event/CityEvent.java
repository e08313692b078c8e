package com.pelverix.dingdong.event;

import com.pelverix.dingdong.model.City;
import com.pelverix.dingdong.model.District;

import java.util.ArrayList;
import java.util.List;

/**
 * One type for three posts: the city list, one picked city, and the districts of a city. Both
 * subscribers read both lists, so the lists start empty.
 */
public class CityEvent {
    private List<City> cities = new ArrayList<City>();
    private City city;
    private List<District> district = new ArrayList<District>();

    public CityEvent() {}

    public CityEvent(List<City> cities) {
        this.cities = cities;
    }

    public CityEvent(City city) {
        this.city = city;
    }

    public List<City> getCities() {
        return cities;
    }

    public City getCity() {
        return city;
    }

    public List<District> getDistrict() {
        return district;
    }

    public CityEvent setDistrict(List<District> district) {
        this.district = district;
        return this;
    }
}

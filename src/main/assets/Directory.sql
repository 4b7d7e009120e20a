-- Source of the prebuilt database that DatabaseManager copies on first start: the assets
-- Directory.dba and Directory.dbb, appended in that order, form Directory.sqlite. Rebuild them with:
--   sqlite3 Directory.sqlite < Directory.sql
--   sqlite3 Directory.sqlite 'PRAGMA user_version=1; PRAGMA journal_mode=DELETE; VACUUM'
--   split -n 2 Directory.sqlite part_ && mv part_aa Directory.dba && mv part_ab Directory.dbb
-- COLUMN ORDER MATTERS: screens read SELECT * cursors by index. Add columns only at the end.
-- Plain DDL only (SQLite 3.7 must read it). android_metadata is not needed (NO_LOCALIZED_COLLATORS).

-- Suppliers. SELECT * is read by index in ContactsDetail, ListCursorAwsAdapater (types 2, 12),
-- CategoryWiseSupplier, NearbyActivity, ProductDetailScreen, CouponsActivity, SupplierCatlog.
CREATE TABLE Supplier (
    sid           INTEGER PRIMARY KEY, --  0 id; a duplicate insert must fail (-1), then the code updates
    S_name        TEXT,                --  1 name
    S_tollfree    TEXT,                --  2 toll-free number (also the "contact number" of ProductDetailScreen)
    S_fax         TEXT,                --  3
    S_website     TEXT,                --  4
    S_email       TEXT,                --  5
    S_address     TEXT,                --  6
    S_city        TEXT,                --  7
    S_state       TEXT,                --  8 state (list screens, query 12/13/32)
    s_country     TEXT,                --  9
    S_pincode     TEXT,                -- 10
    S_fav         INTEGER,             -- 11 favourite flag 0/1 (getInt(11) == 1; "S_fav = 1")
    s_mobilesite  TEXT,                -- 12 "1" = has a mobile site (icon; ORDER BY ... COLLATE NOCASE DESC)
    S_iscoupon    TEXT,                -- 13 free slot: nothing reads index 13; holds a live-written column
    S_workphone   TEXT,                -- 14 work phone
    S_listingend  TEXT,                -- 15 paid-listing date: non-empty shows the paid block; query 55
    s_dealtext    TEXT,                -- 16 "blue line" text
    s_dealend     TEXT                 -- 17 deal end date, java.util.Date(String)-parseable (query 51)
);

-- Contact persons of a supplier. SELECT * read by index in ContactPersonDetail, SupplierContactPerson,
-- ListCursorAwsAdapater type 1.
CREATE TABLE ContactPerson (
    c_id        INTEGER PRIMARY KEY,   --  0 id; duplicate insert must fail, then update by c_id
    c_firstname TEXT,                  --  1 name
    c_filler    TEXT,                  --  2 not named anywhere in the code; only keeps c_address at 3
    c_address   TEXT,                  --  3
    c_city      TEXT,                  --  4
    c_state     TEXT,                  --  5
    c_country   TEXT,                  --  6
    c_pincode   TEXT,                  --  7
    sid         INTEGER,               --  8 supplier id (query 16 "sid = ?")
    c_fax       TEXT,                  --  9
    c_email     TEXT,                  -- 10
    c_phone     TEXT                   -- 11
);

-- MLRs (representatives). SELECT * read by index in MlrDetails, SupplierMlr, ContactActivity,
-- ListCursorAwsAdapater types 1 and 6.
CREATE TABLE MLR (
    mid      INTEGER PRIMARY KEY,      --  0 id; duplicate insert must fail, then update by mid
    mname    TEXT,                     --  1
    mcompany TEXT,                     --  2
    mphone   TEXT,                     --  3
    mcell    TEXT,                     --  4
    mfax     TEXT,                     --  5
    memail   TEXT,                     --  6
    mstate   TEXT,                     --  7
    mlines   TEXT,                     --  8 comma-separated lines
    sid      INTEGER                   --  9 supplier id; NULL or '' = not tied to a supplier (query 26)
);

-- Categories (Find It). SELECT * read by index in FindItActivity and ListCursorAwsAdapater type 9.
CREATE TABLE category (
    cat_id   INTEGER PRIMARY KEY,      --  0 id; must be unique
    cat_name TEXT,                     --  1
    sid      TEXT,                     --  2 comma-separated supplier ids, e.g. '4,7,9'
    paidsid  TEXT                      --  3 comma-separated paid supplier ids
);

-- Department e-mails of a supplier (only named columns are read; order is free).
CREATE TABLE suppDeptEmail (
    de_id    INTEGER PRIMARY KEY,      -- duplicate insert must fail, then update by de_id
    de_s_id  INTEGER,                  -- supplier id
    de_type  TEXT,
    de_email TEXT
);

-- One note per supplier. SELECT * read by index in ContactsDetail.
CREATE TABLE suppliernotes (
    sid   INTEGER PRIMARY KEY,         --  0 must be non-null; duplicate insert must fail, then update
    notes TEXT                         --  1
);

-- Last update time per feed. SELECT * read by index: column 0 is the date.
CREATE TABLE LastUpdate (
    LU_date TEXT,                      --  0 e.g. '2011-01-12 00:00:00.0' (spaces become %20 in URLs)
    LU_type TEXT PRIMARY KEY           --  1 'autoupdate', 'Blueline' (exact case); PK optional
);

-- Logins stored after a successful web login. SELECT * read by index: column 1 = user name,
-- last row = most recent.
CREATE TABLE Login (
    id       INTEGER PRIMARY KEY,      --  0 filled automatically (insert gives only username/password)
    username TEXT,                     --  1
    password TEXT                      --  2 (stored in clear text by the app)
);

-- Dated early, so the first update fetches the whole directory ('Blueline' with exact case).
INSERT INTO LastUpdate VALUES ('2000-01-01 00:00:00.0', 'autoupdate');
INSERT INTO LastUpdate VALUES ('2000-01-01 00:00:00.0', 'Blueline');

-- Suppliers with offers, as the back-end holds them. No update writes s_dealend; the update
-- rewrites the other columns by sid.
INSERT INTO Supplier (sid, S_name, S_tollfree, S_fax, S_website, S_email, S_address, S_city, S_state,
    s_country, S_pincode, s_mobilesite, S_iscoupon, S_workphone, S_listingend, s_dealend)
VALUES (1, 'Lone Star Promotions', '8005550111', '2145550112', 'www.lonestar-promo.example',
    'sales@lonestar-promo.example', '1200 Main Street', 'Dallas', 'Texas', 'USA', '75201', '1', '1',
    '2145550110', '2099/12/31', '12/31/2099');
INSERT INTO Supplier (sid, S_name, S_tollfree, S_fax, S_website, S_email, S_address, S_city, S_state,
    s_country, S_pincode, s_mobilesite, S_iscoupon, S_workphone, S_listingend, s_dealend)
VALUES (2, 'Prairie Pen Company', '8005550121', '3125550122', 'www.prairiepen.example',
    'orders@prairiepen.example', '55 East Wacker Drive', 'Chicago', 'Illinois', 'USA', '60601', '1', '1',
    '3125550120', '2099/12/31', '12/31/2099');
